/*
 * Binds CarShopActivity's RecyclerView and SwipeRefreshLayout fields and sends clicks on four
 * views to its onViewClicked. unbind undoes both. Lookups search under the given source view and
 * throw if an id is missing or of the wrong class. The four clicked views are kept in fields only
 * so unbind can remove their listeners.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class CarShopActivity_ViewBinding implements Unbinder {
  private CarShopActivity target;

  private View viewIvShopWhiteBack;

  private View viewTvGuche;

  private View viewLlGuche;

  private View viewFlBack;

  public CarShopActivity_ViewBinding(CarShopActivity target) {
    // Searches the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CarShopActivity_ViewBinding(final CarShopActivity target, View source) {
    this.target = target;

    View view;
    target.rl_shop_clerview = Utils.findRequiredViewAsType(source, R.id.rl_shop_clerview, "field 'rl_shop_clerview'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_view, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // These four views are bound for clicks only, so nothing is stored on the activity for them.
    // Each listener ignores rapid repeat taps and passes the view on, letting onViewClicked
    // dispatch by id.
    view = Utils.findRequiredView(source, R.id.iv_shop_white_back, "method 'onViewClicked'");
    viewIvShopWhiteBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guche, "method 'onViewClicked'");
    viewTvGuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guche, "method 'onViewClicked'");
    viewLlGuche = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    viewFlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarShopActivity target = this.target;
    // A second call throws, because the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_shop_clerview = null;
    target.swipeRefreshLayout = null;

    // Each listener captures target, so removing it drops the view's reference to the activity.
    viewIvShopWhiteBack.setOnClickListener(null);
    viewIvShopWhiteBack = null;
    viewTvGuche.setOnClickListener(null);
    viewTvGuche = null;
    viewLlGuche.setOnClickListener(null);
    viewLlGuche = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
  }
}
