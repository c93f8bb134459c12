/*
 * Connects MyShareActivity's bound fields and click handler to the views of its layout, and undoes
 * this on unbind. The constructor looks each id up under the given root view and stores the view
 * in the matching activity field. The back, year and car views also get a listener that forwards
 * clicks to the activity's onClick. Those three views are kept here so unbind can remove their
 * listeners, and unbind can run only once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class MyShareActivity_ViewBinding implements Unbinder {
  private MyShareActivity target;

  private View ivWhiteBackView;

  private View tvYearView;

  private View tvCarView;

  public MyShareActivity_ViewBinding(MyShareActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyShareActivity_ViewBinding(final MyShareActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field when the id is missing from the layout or the view
    // has another type.
    target.rl_share_clerview = Utils.findRequiredViewAsType(source, R.id.rl_share_clerview, "field 'rl_share_clerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_white_back, "field 'ivWhiteBack' and method 'onClick'");
    target.ivWhiteBack = Utils.castView(view, R.id.iv_white_back, "field 'ivWhiteBack'", ImageView.class);
    ivWhiteBackView = view;
    // The debouncing listener filters out rapid repeat taps, then passes the view on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car, "field 'tvCar' and method 'onClick'");
    target.tvCar = Utils.castView(view, R.id.tv_car, "field 'tvCar'", TextView.class);
    tvCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.llAdress = Utils.findRequiredViewAsType(source, R.id.ll_adress, "field 'llAdress'", LinearLayout.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyShareActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_share_clerview = null;
    target.ivWhiteBack = null;
    target.tvYear = null;
    target.tvCar = null;
    target.llView = null;
    target.llAdress = null;
    target.swipeRefreshView = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvCarView.setOnClickListener(null);
    tvCarView = null;
  }
}
