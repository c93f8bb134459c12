/*
 * Binds views from the AddCarInfoActivity layout into sixteen of the activity's fields and sends
 * clicks on twelve views to its onViewClicked. unbind undoes both. The constructor looks up each
 * id under a source view and assigns the typed views to target fields. It keeps each clicked view
 * in a private field so unbind can later detach its listener without another lookup. unbind clears
 * target first, so it can run only once per binding.
 */
package com.jalrotor.carsafe.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class AddCarInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind. Null means the bindings have already been
   * released.
   */
  private AddCarInfoActivity target;

  /**
   * This and the following View fields exist only so unbind can reach every view that was given a
   * click listener.
   */
  private View viewIvUpImage;

  private View viewSubmitAssessCar;

  private View viewTvCarSeries;

  private View viewTvCarBrand;

  private View viewTvCarType;

  private View viewIvWhiteBack;

  private View viewRlBrandId;

  private View viewRlTimeData;

  private View viewRlAdressCity;

  private View viewFlBack;

  private View viewRlSeriesId;

  private View viewLlModelId;

  public AddCarInfoActivity_ViewBinding(AddCarInfoActivity target) {
    // The window's decor view is the search root, so this must run after the activity's content
    // view is set. Otherwise the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException naming the field or method when the id is missing
   * from the layout, or when the view is not of the requested class. A layout change therefore
   * fails here, not later with a null field.
   */
  public AddCarInfoActivity_ViewBinding(final AddCarInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Its value is copied into the matching private field
    // before the next lookup overwrites it.
    View view;
    target.et_car_owner = Utils.findRequiredViewAsType(source, R.id.et_car_owner, "field 'et_car_owner'", EditText.class);
    target.et_car_card = Utils.findRequiredViewAsType(source, R.id.et_car_card, "field 'et_car_card'", EditText.class);
    target.et_use_type = Utils.findRequiredViewAsType(source, R.id.et_use_type, "field 'et_use_type'", EditText.class);
    target.et_frame_num = Utils.findRequiredViewAsType(source, R.id.et_frame_num, "field 'et_frame_num'", EditText.class);
    target.et_engine_num = Utils.findRequiredViewAsType(source, R.id.et_engine_num, "field 'et_engine_num'", EditText.class);
    target.tv_time_data = Utils.findRequiredViewAsType(source, R.id.tv_time_data, "field 'tv_time_data'", TextView.class);
    target.tv_adress_city = Utils.findRequiredViewAsType(source, R.id.tv_adress_city, "field 'tv_adress_city'", TextView.class);
    target.sp_model_id = Utils.findRequiredViewAsType(source, R.id.sp_model_id, "field 'sp_model_id'", Spinner.class);
    target.sp_brand_id = Utils.findRequiredViewAsType(source, R.id.sp_brand_id, "field 'sp_brand_id'", Spinner.class);
    target.sp_series_id = Utils.findRequiredViewAsType(source, R.id.sp_series_id, "field 'sp_series_id'", Spinner.class);
    target.sp_car_type = Utils.findRequiredViewAsType(source, R.id.sp_car_type, "field 'sp_car_type'", Spinner.class);
    // A view that is both a field and a click target is found once, then cast for the field and
    // given a listener. The field and the listener therefore share one view object.
    view = Utils.findRequiredView(source, R.id.iv_up_image, "field 'iv_up_image' and method 'onViewClicked'");
    target.iv_up_image = Utils.castView(view, R.id.iv_up_image, "field 'iv_up_image'", ImageView.class);
    viewIvUpImage = view;
    // The debouncing listener ignores taps that arrive too quickly after one already being
    // handled, so a double tap does not run onViewClicked twice. Each listener passes the clicked
    // view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_Assess_Car, "field 'submitAssessCar' and method 'onViewClicked'");
    target.submitAssessCar = Utils.castView(view, R.id.submit_Assess_Car, "field 'submitAssessCar'", TextView.class);
    viewSubmitAssessCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_car_series, "field 'tv_m_car_series' and method 'onViewClicked'");
    target.tv_m_car_series = Utils.castView(view, R.id.tv_m_car_series, "field 'tv_m_car_series'", TextView.class);
    viewTvCarSeries = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_car_brand, "field 'tv_m_car_brand' and method 'onViewClicked'");
    target.tv_m_car_brand = Utils.castView(view, R.id.tv_m_car_brand, "field 'tv_m_car_brand'", TextView.class);
    viewTvCarBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_car_type, "field 'tv_m_car_type' and method 'onViewClicked'");
    target.tv_m_car_type = Utils.castView(view, R.id.tv_m_car_type, "field 'tv_m_car_type'", TextView.class);
    viewTvCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound for clicks only. The activity has no field for them, so the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'onViewClicked'");
    viewIvWhiteBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_brand_id, "method 'onViewClicked'");
    viewRlBrandId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_data, "method 'onViewClicked'");
    viewRlTimeData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_adress_city, "method 'onViewClicked'");
    viewRlAdressCity = view;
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
    view = Utils.findRequiredView(source, R.id.rl_series_id, "method 'onViewClicked'");
    viewRlSeriesId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_model_id, "method 'onViewClicked'");
    viewLlModelId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCarInfoActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call fail at once
    // instead of clearing an already released activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all sixteen activity fields stops the activity from holding the views after
    // unbinding.
    target.et_car_owner = null;
    target.et_car_card = null;
    target.et_use_type = null;
    target.et_frame_num = null;
    target.et_engine_num = null;
    target.tv_time_data = null;
    target.tv_adress_city = null;
    target.sp_model_id = null;
    target.sp_brand_id = null;
    target.sp_series_id = null;
    target.sp_car_type = null;
    target.iv_up_image = null;
    target.submitAssessCar = null;
    target.tv_m_car_series = null;
    target.tv_m_car_brand = null;
    target.tv_m_car_type = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the activity.
    viewIvUpImage.setOnClickListener(null);
    viewIvUpImage = null;
    viewSubmitAssessCar.setOnClickListener(null);
    viewSubmitAssessCar = null;
    viewTvCarSeries.setOnClickListener(null);
    viewTvCarSeries = null;
    viewTvCarBrand.setOnClickListener(null);
    viewTvCarBrand = null;
    viewTvCarType.setOnClickListener(null);
    viewTvCarType = null;
    viewIvWhiteBack.setOnClickListener(null);
    viewIvWhiteBack = null;
    viewRlBrandId.setOnClickListener(null);
    viewRlBrandId = null;
    viewRlTimeData.setOnClickListener(null);
    viewRlTimeData = null;
    viewRlAdressCity.setOnClickListener(null);
    viewRlAdressCity = null;
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewRlSeriesId.setOnClickListener(null);
    viewRlSeriesId = null;
    viewLlModelId.setOnClickListener(null);
    viewLlModelId = null;
  }
}
