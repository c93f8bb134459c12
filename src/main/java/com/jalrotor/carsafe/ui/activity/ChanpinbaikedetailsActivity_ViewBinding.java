/*
 * Binds the four views of ChanpinbaikedetailsActivity and sends clicks on iv_white_back and
 * fl_back to its onViewClicked. It keeps references to those two clickable views so that unbind
 * can remove the listeners it set. fl_back has no field in the activity, so flBackView is the only
 * reference to it.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class ChanpinbaikedetailsActivity_ViewBinding implements Unbinder {
  private ChanpinbaikedetailsActivity target;

  /**
   * These two views are held only so unbind can detach the click listeners installed below.
   */
  private View ivWhiteBackView;
  private View flBackView;

  public ChanpinbaikedetailsActivity_ViewBinding(ChanpinbaikedetailsActivity target) {
    // The decor view is the search root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChanpinbaikedetailsActivity_ViewBinding(final ChanpinbaikedetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_info_title = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tv_info_title'", TextView.class);
    // iv_white_back is found first as a plain View, so the same reference can be cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_white_back, "field 'iv_white_back' and method 'onViewClicked'");
    target.iv_white_back = Utils.castView(view, R.id.iv_white_back, "field 'iv_white_back'", ImageView.class);
    ivWhiteBackView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    // fl_back is required only for the method binding; the lookup throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChanpinbaikedetailsActivity target = this.target;
    // unbind works only once; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_info_title = null;
    target.iv_white_back = null;
    target.tv_info = null;

    // Removing the listeners stops the views from calling into the activity after it has been
    // unbound.
    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
