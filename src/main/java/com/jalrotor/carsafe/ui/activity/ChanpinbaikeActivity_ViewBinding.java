/*
 * Finds the three views that ChanpinbaikeActivity marks with @BindView and writes them into its
 * fields, then nulls those fields again on unbind.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class ChanpinbaikeActivity_ViewBinding implements Unbinder {
    private ChanpinbaikeActivity target;

    public ChanpinbaikeActivity_ViewBinding(ChanpinbaikeActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChanpinbaikeActivity_ViewBinding(ChanpinbaikeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the
        // message names the field.
        target.rl_recyview = Utils.findRequiredViewAsType(source, R.id.rl_recyview, "field 'rl_recyview'", RecyclerView.class);
        target.iv_white_back = Utils.findRequiredViewAsType(source, R.id.iv_white_back, "field 'iv_white_back'", ImageView.class);
        target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ChanpinbaikeActivity target = this.target;
        // unbind works only once; a second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_recyview = null;
        target.iv_white_back = null;
        target.fl_back = null;
    }
}
