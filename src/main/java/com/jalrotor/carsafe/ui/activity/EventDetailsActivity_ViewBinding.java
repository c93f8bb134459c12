/*
 * Binds EventDetailsActivity's views and click handlers to its layout with ButterKnife, and
 * releases them again. The constructor fills forty-three view fields on the activity by looking up
 * each id under a root view. It then attaches debouncing click listeners to six views, and every
 * one of them calls the activity's single onViewClicked. It keeps its own references to those six
 * views so that unbind can remove their listeners and then clear every field it set. The expected
 * order is construct once after the layout is in place, then call unbind exactly once.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

/**
 * An Unbinder whose construction does all the binding work, and whose unbind undoes it; the
 * instance holds state only between those two calls.
 */
public class EventDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that it has
   * already run.
   */
  private EventDetailsActivity target;

  /**
   * This field and the five view fields below exist only so unbind can detach the click listeners;
   * the activity never receives these views as fields.
   */
  private View llTitleDingsunView;

  private View llShijianTextView;

  private View llMingxiTextView;

  private View ivWhiteBackView;

  private View llInfoCarView;

  private View flBackView;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window;
   * the activity's content view must already be set, or the required lookups below fail.
   */
  public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root for every id lookup. Target is final because the anonymous click
   * listeners capture it, so each listener keeps the activity reachable until unbind detaches it.
   */
  public EventDetailsActivity_ViewBinding(final EventDetailsActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and casts the result to the given
    // class. It throws, naming the quoted field, if the id is absent or the view has a different
    // type, so a layout change missing any of these ids breaks construction.
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
    target.tv_car_adress = Utils.findRequiredViewAsType(source, R.id.tv_car_adress, "field 'tv_car_adress'", TextView.class);
    target.tv_chengdan = Utils.findRequiredViewAsType(source, R.id.tv_chengdan, "field 'tv_chengdan'", TextView.class);
    target.tv_dikou = Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tv_dikou'", TextView.class);
    target.tv_huzhu = Utils.findRequiredViewAsType(source, R.id.tv_huzhu, "field 'tv_huzhu'", TextView.class);
    target.tv_people = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tv_people'", TextView.class);
    target.tv_sehnqing_time = Utils.findRequiredViewAsType(source, R.id.tv_sehnqing_time, "field 'tv_sehnqing_time'", TextView.class);
    target.tv_sehnqing_adress = Utils.findRequiredViewAsType(source, R.id.tv_sehnqing_adress, "field 'tv_sehnqing_adress'", TextView.class);
    target.tv_weizhi = Utils.findRequiredViewAsType(source, R.id.tv_weizhi, "field 'tv_weizhi'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_wxc_name = Utils.findRequiredViewAsType(source, R.id.tv_wxc_name, "field 'tv_wxc_name'", TextView.class);
    target.tv_wxc_address = Utils.findRequiredViewAsType(source, R.id.tv_wxc_address, "field 'tv_wxc_address'", TextView.class);
    target.tv_duty_ratio = Utils.findRequiredViewAsType(source, R.id.tv_duty_ratio, "field 'tv_duty_ratio'", TextView.class);
    target.tv_fee_price = Utils.findRequiredViewAsType(source, R.id.tv_fee_price, "field 'tv_fee_price'", TextView.class);
    target.tv_parts_price = Utils.findRequiredViewAsType(source, R.id.tv_parts_price, "field 'tv_parts_price'", TextView.class);
    target.tv_balance_reach = Utils.findRequiredViewAsType(source, R.id.tv_balance_reach, "field 'tv_balance_reach'", TextView.class);
    target.tv_share_price = Utils.findRequiredViewAsType(source, R.id.tv_share_price, "field 'tv_share_price'", TextView.class);
    target.tv_event_money = Utils.findRequiredViewAsType(source, R.id.tv_event_money, "field 'tv_event_money'", TextView.class);
    target.tv_wangong_time = Utils.findRequiredViewAsType(source, R.id.tv_wangong_time, "field 'tv_wangong_time'", TextView.class);
    target.tv_cailiao_time = Utils.findRequiredViewAsType(source, R.id.tv_cailiao_time, "field 'tv_cailiao_time'", TextView.class);
    target.tv_shijian_time = Utils.findRequiredViewAsType(source, R.id.tv_shijian_time, "field 'tv_shijian_time'", TextView.class);
    target.tv_dingsun_time = Utils.findRequiredViewAsType(source, R.id.tv_dingsun_time, "field 'tv_dingsun_time'", TextView.class);
    target.iv_qixiu_image = Utils.findRequiredViewAsType(source, R.id.iv_qixiu_image, "field 'iv_qixiu_image'", ImageView.class);
    target.iv_dingsun_img = Utils.findRequiredViewAsType(source, R.id.iv_dingsun_img, "field 'iv_dingsun_img'", ImageView.class);
    target.iv_shijian_img = Utils.findRequiredViewAsType(source, R.id.iv_shijian_img, "field 'iv_shijian_img'", ImageView.class);
    target.iv_mingxi_img = Utils.findRequiredViewAsType(source, R.id.iv_mingxi_img, "field 'iv_mingxi_img'", ImageView.class);
    target.ll_dingsun = Utils.findRequiredViewAsType(source, R.id.ll_dingsun, "field 'll_dingsun'", LinearLayout.class);
    target.ll_shijian = Utils.findRequiredViewAsType(source, R.id.ll_shijian, "field 'll_shijian'", LinearLayout.class);
    target.ll_mingxi = Utils.findRequiredViewAsType(source, R.id.ll_mingxi, "field 'll_mingxi'", LinearLayout.class);
    // The RecyclerViews are only located here; layout managers and adapters are not set by this
    // binding.
    target.rl_genghuan = Utils.findRequiredViewAsType(source, R.id.rl_genghuan, "field 'rl_genghuan'", RecyclerView.class);
    target.rl_weixiu = Utils.findRequiredViewAsType(source, R.id.rl_weixiu, "field 'rl_weixiu'", RecyclerView.class);
    target.rl_cailiao = Utils.findRequiredViewAsType(source, R.id.rl_cailiao, "field 'rl_cailiao'", RecyclerView.class);
    target.rl_shijian_shouli = Utils.findRequiredViewAsType(source, R.id.rl_shijian_shouli, "field 'rl_shijian_shouli'", RecyclerView.class);
    target.rl_dingsun_view = Utils.findRequiredViewAsType(source, R.id.rl_dingsun_view, "field 'rl_dingsun_view'", RecyclerView.class);
    target.rl_wangong_view = Utils.findRequiredViewAsType(source, R.id.rl_wangong_view, "field 'rl_wangong_view'", RecyclerView.class);
    target.tv_shijina = Utils.findRequiredViewAsType(source, R.id.tv_shijina, "field 'tv_shijina'", TextView.class);
    target.tv_mingxi = Utils.findRequiredViewAsType(source, R.id.tv_mingxi, "field 'tv_mingxi'", TextView.class);
    target.tv_fendan = Utils.findRequiredViewAsType(source, R.id.tv_fendan, "field 'tv_fendan'", TextView.class);
    target.tv_shousun_weizhi = Utils.findRequiredViewAsType(source, R.id.tv_shousun_weizhi, "field 'tv_shousun_weizhi'", TextView.class);
    target.rl_shousun_weizhi = Utils.findRequiredViewAsType(source, R.id.rl_shousun_weizhi, "field 'rl_shousun_weizhi'", RecyclerView.class);
    target.tv_shigu_yuanyin = Utils.findRequiredViewAsType(source, R.id.tv_shigu_yuanyin, "field 'tv_shigu_yuanyin'", TextView.class);
    // Unlike the other fields, this field name does not match its id, so the description string
    // names the field tvBearReach while the lookup uses tv_bear_reach.
    target.tvBearReach = Utils.findRequiredViewAsType(source, R.id.tv_bear_reach, "field 'tvBearReach'", TextView.class);
    // One local is reused for each clickable view; its value is copied into the matching field
    // before being replaced.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_title_dingsun, "method 'onViewClicked'");
    llTitleDingsunView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so a
    // double tap does not run the handler twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method with the clicked view, so onViewClicked must
        // branch on v to tell the back, title and info rows apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shijian_text, "method 'onViewClicked'");
    llShijianTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mingxi_text, "method 'onViewClicked'");
    llMingxiTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    ivWhiteBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_car, "method 'onViewClicked'");
    llInfoCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reverses the constructor. It clears the target reference first, then nulls the activity's
   * fields, then detaches the listeners and drops the held click views.
   */
  @Override
  public void unbind() {
    EventDetailsActivity target = this.target;
    // A second call throws rather than acting, because the fields used below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a retry reports bindings
    // already cleared instead of repeating it.
    this.target = null;

    // After these assignments, activity code that reads any bound field gets null, so it must not
    // touch views after unbinding.
    target.iv_icon = null;
    target.tv_car_name = null;
    target.tv_car_adress = null;
    target.tv_chengdan = null;
    target.tv_dikou = null;
    target.tv_huzhu = null;
    target.tv_people = null;
    target.tv_sehnqing_time = null;
    target.tv_sehnqing_adress = null;
    target.tv_weizhi = null;
    target.tv_remark = null;
    target.tv_wxc_name = null;
    target.tv_wxc_address = null;
    target.tv_duty_ratio = null;
    target.tv_fee_price = null;
    target.tv_parts_price = null;
    target.tv_balance_reach = null;
    target.tv_share_price = null;
    target.tv_event_money = null;
    target.tv_wangong_time = null;
    target.tv_cailiao_time = null;
    target.tv_shijian_time = null;
    target.tv_dingsun_time = null;
    target.iv_qixiu_image = null;
    target.iv_dingsun_img = null;
    target.iv_shijian_img = null;
    target.iv_mingxi_img = null;
    target.ll_dingsun = null;
    target.ll_shijian = null;
    target.ll_mingxi = null;
    target.rl_genghuan = null;
    target.rl_weixiu = null;
    target.rl_cailiao = null;
    target.rl_shijian_shouli = null;
    target.rl_dingsun_view = null;
    target.rl_wangong_view = null;
    target.tv_shijina = null;
    target.tv_mingxi = null;
    target.tv_fendan = null;
    target.tv_shousun_weizhi = null;
    target.rl_shousun_weizhi = null;
    target.tv_shigu_yuanyin = null;
    target.tvBearReach = null;

    // Removing each listener breaks the view-to-listener-to-activity chain created in the
    // constructor; the view fields are nulled after their listener is cleared.
    llTitleDingsunView.setOnClickListener(null);
    llTitleDingsunView = null;
    llShijianTextView.setOnClickListener(null);
    llShijianTextView = null;
    llMingxiTextView.setOnClickListener(null);
    llMingxiTextView = null;
    ivWhiteBackView.setOnClickListener(null);
    ivWhiteBackView = null;
    llInfoCarView.setOnClickListener(null);
    llInfoCarView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
