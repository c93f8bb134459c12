/*
 * Looks up the fragment's step buttons, five image views and five clickable layouts inside a given
 * root view, stores them in the fragment's fields and routes every click to the fragment's single
 * onClick(View). The constructor does all lookups at once, so the source view must already contain
 * each id or construction fails. Views that get listeners are also kept in private fields so
 * unbind() can detach those listeners later. unbind() clears the fragment's fields and the
 * listeners and may run only once per binding.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class NewPlan_CarAppearnceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private NewPlan_CarAppearnceFragment target;

  /**
   * Holds the laststep view so its listener can be removed in unbind(); the other view* fields
   * play the same role for their ids.
   */
  private View viewLaststep;

  private View viewNextstep;

  private View viewCarheadLayout;

  private View viewCarrightLayout;

  private View viewCarendLayout;

  private View viewCarleftLayout;

  private View viewCarmileageLayout;

  public NewPlan_CarAppearnceFragment_ViewBinding(final NewPlan_CarAppearnceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // so a layout without laststep fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.laststep, "field 'laststep' and method 'onClick'");
    // castView checks that the found view is a TextView and throws otherwise.
    target.laststep = Utils.castView(view, R.id.laststep, "field 'laststep'", TextView.class);
    viewLaststep = view;
    // Clicks go through DebouncingOnClickListener, which drops a further click that arrives before
    // the previous one has been released, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'onClick'");
    target.nextstep = Utils.castView(view, R.id.nextstep, "field 'nextstep'", TextView.class);
    viewNextstep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These image views are only stored, not given listeners; each car side's clicks come from the
    // matching *_layout below.
    target.carheadIv = Utils.findRequiredViewAsType(source, R.id.carhead_iv, "field 'carheadIv'", ImageView.class);
    target.carrightIv = Utils.findRequiredViewAsType(source, R.id.carright_iv, "field 'carrightIv'", ImageView.class);
    target.carendIv = Utils.findRequiredViewAsType(source, R.id.carend_iv, "field 'carendIv'", ImageView.class);
    target.carleftIv = Utils.findRequiredViewAsType(source, R.id.carleft_iv, "field 'carleftIv'", ImageView.class);
    target.carmileageIv = Utils.findRequiredViewAsType(source, R.id.carmileage_iv, "field 'carmileageIv'", ImageView.class);
    // The layouts are bound for clicks only, so the fragment has no field for them and only the
    // private view* fields keep them.
    view = Utils.findRequiredView(source, R.id.carhead_layout, "method 'onClick'");
    viewCarheadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carright_layout, "method 'onClick'");
    viewCarrightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carend_layout, "method 'onClick'");
    viewCarendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carleft_layout, "method 'onClick'");
    viewCarleftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.carmileage_layout, "method 'onClick'");
    viewCarmileageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewPlan_CarAppearnceFragment target = this.target;
    // A second unbind() finds target already null and throws rather than silently repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the views are cleared so the binding no longer refers to the fragment.
    this.target = null;

    target.laststep = null;
    target.nextstep = null;
    target.carheadIv = null;
    target.carrightIv = null;
    target.carendIv = null;
    target.carleftIv = null;
    target.carmileageIv = null;

    // Listeners are removed as well as references, because the anonymous listeners capture target
    // and would otherwise keep the fragment reachable from views that outlive it.
    viewLaststep.setOnClickListener(null);
    viewLaststep = null;
    viewNextstep.setOnClickListener(null);
    viewNextstep = null;
    viewCarheadLayout.setOnClickListener(null);
    viewCarheadLayout = null;
    viewCarrightLayout.setOnClickListener(null);
    viewCarrightLayout = null;
    viewCarendLayout.setOnClickListener(null);
    viewCarendLayout = null;
    viewCarleftLayout.setOnClickListener(null);
    viewCarleftLayout = null;
    viewCarmileageLayout.setOnClickListener(null);
    viewCarmileageLayout = null;
  }
}
