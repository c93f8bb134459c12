/*
 * Connects TabMutualFragment to its inflated layout. The constructor finds three RecyclerViews,
 * two EditTexts, six TextViews and a FrameLayout by id and stores eleven of them in the fragment's
 * fields. It gives seven views a debouncing listener that passes the clicked view to the
 * fragment's one onViewClicked method. Views that only take clicks are kept in this class's own
 * fields so unbind can detach their listeners. unbind clears the fragment's fields and all seven
 * listeners, and a second call throws.
 */
package com.jalrotor.carsafe.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrotor.carsafe.R;

public class TabMutualFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; nulled by unbind so that a repeated unbind is caught.
     */
    private TabMutualFragment target;

    /**
     * These seven fields exist only so unbind can reach each clickable view; tv_applyHelp and
     * fl_back are also stored on the fragment.
     */
    private View viewTvApplyHelp;

    private View viewFlBack;

    private View viewRlRepairCar;

    private View viewRlHuzhuSelectAdress;

    private View viewIvDingwei;

    private View viewIvCailiaoCarmer;

    private View viewIvShousunCarmer;

    public TabMutualFragment_ViewBinding(final TabMutualFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time with the quoted field name if the id is missing from the
        // layout or the view has another type.
        target.rl_cailiao_clerview = Utils.findRequiredViewAsType(source, R.id.rl_cailiao_clerview, "field 'rl_cailiao_clerview'", RecyclerView.class);
        target.rl_shousun_clerview = Utils.findRequiredViewAsType(source, R.id.rl_shousun_clerview, "field 'rl_shousun_clerview'", RecyclerView.class);
        target.rl_mutual_car_clerview = Utils.findRequiredViewAsType(source, R.id.rl_mutual_car_clerview, "field 'rl_mutual_car_clerview'", RecyclerView.class);
        target.et_accident_desc = Utils.findRequiredViewAsType(source, R.id.et_accident_desc, "field 'et_accident_desc'", EditText.class);
        target.et_by_loss = Utils.findRequiredViewAsType(source, R.id.et_by_loss, "field 'et_by_loss'", EditText.class);
        target.tv_shigu_count = Utils.findRequiredViewAsType(source, R.id.tv_shigu_count, "field 'tv_shigu_count'", TextView.class);
        target.tv_adress_info = Utils.findRequiredViewAsType(source, R.id.tv_adress_info, "field 'tv_adress_info'", TextView.class);
        target.tv_repairer_name = Utils.findRequiredViewAsType(source, R.id.tv_repairer_name, "field 'tv_repairer_name'", TextView.class);
        target.tv_shousun_count = Utils.findRequiredViewAsType(source, R.id.tv_shousun_count, "field 'tv_shousun_count'", TextView.class);
        // tv_applyHelp is both a fragment field and a click source, so it is found once as a View
        // and then cast, with a description naming both uses.
        view = Utils.findRequiredView(source, R.id.tv_applyHelp, "field 'tv_applyHelp' and method 'onViewClicked'");
        target.tv_applyHelp = Utils.castView(view, R.id.tv_applyHelp, "field 'tv_applyHelp'", TextView.class);
        viewTvApplyHelp = view;
        // Every listener forwards to the same target.onViewClicked with the clicked view, and the
        // debouncing base class drops a click that follows the previous one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onViewClicked'");
        target.flBack = Utils.castView(view, R.id.fl_back, "field 'flBack'", FrameLayout.class);
        viewFlBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The repair, address, location and both camera views only take clicks; the fragment gets
        // no field for them.
        view = Utils.findRequiredView(source, R.id.rl_repair_car, "method 'onViewClicked'");
        viewRlRepairCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_huzhu_select_adress, "method 'onViewClicked'");
        viewRlHuzhuSelectAdress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dingwei, "method 'onViewClicked'");
        viewIvDingwei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cailiao_carmer, "method 'onViewClicked'");
        viewIvCailiaoCarmer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shousun_carmer, "method 'onViewClicked'");
        viewIvShousunCarmer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target field is nulled before any clearing, so calling unbind again throws
        // IllegalStateException rather than clearing twice.
        TabMutualFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Drops the fragment's references to the old views so they can be released with the
        // destroyed view.
        target.rl_cailiao_clerview = null;
        target.rl_shousun_clerview = null;
        target.rl_mutual_car_clerview = null;
        target.et_accident_desc = null;
        target.et_by_loss = null;
        target.tv_shigu_count = null;
        target.tv_adress_info = null;
        target.tv_repairer_name = null;
        target.tv_shousun_count = null;
        target.tv_applyHelp = null;
        target.flBack = null;

        // Each listener holds the fragment, so it is removed from its view before the view
        // reference is dropped.
        viewTvApplyHelp.setOnClickListener(null);
        viewTvApplyHelp = null;
        viewFlBack.setOnClickListener(null);
        viewFlBack = null;
        viewRlRepairCar.setOnClickListener(null);
        viewRlRepairCar = null;
        viewRlHuzhuSelectAdress.setOnClickListener(null);
        viewRlHuzhuSelectAdress = null;
        viewIvDingwei.setOnClickListener(null);
        viewIvDingwei = null;
        viewIvCailiaoCarmer.setOnClickListener(null);
        viewIvCailiaoCarmer = null;
        viewIvShousunCarmer.setOnClickListener(null);
        viewIvShousunCarmer = null;
    }
}
