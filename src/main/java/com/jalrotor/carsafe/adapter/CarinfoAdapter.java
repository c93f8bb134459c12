/*
 * Lists a user's plans with a brand logo, the brand name and the card text, and frames selected
 * rows in red. Two independent rules decide the frame. The first is the row at selectposition. The
 * second applies only when a nonzero id has been set through updataId, and frames every row whose
 * plan_id equals it. Both setters only store values, so rows pick them up on their next bind.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.UserPlanBean;

import java.util.List;

public class CarinfoAdapter extends BaseQuickAdapter<UserPlanBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    private int selectposition;
    private int id;
    public CarinfoAdapter(Context context, List<UserPlanBean.DataBean.ListBean> data,int selectposition) {
        super(R.layout.carinfo_adapter, data);
        this.context=context;
        this.selectposition=selectposition;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPlanBean.DataBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_car_mark);
        RelativeLayout rl = helper.getView(R.id.rl_car_info);
        helper.setText(R.id.tv_series_name, item.getBrand_name())
                .setText(R.id.tv_plan_sn, item.getCar_card());


        Glide.with(context).load(item.getBrand_pic()).into(iv);

        if (helper.getLayoutPosition()==selectposition){
            rl.setBackground(context.getResources().getDrawable(R.drawable.background_red_bian_kuang));
        }else {
            rl.setBackground(context.getResources().getDrawable(R.drawable.no_background));
        }

        // Runs after the position rule and can only add the red frame, never remove it. For
        // example, selectposition 0 with id 15 frames row 0 and also the plan with id 15. Zero,
        // the field's default, turns this rule off.
        if (id!=0){
            if (id==item.getPlan_id()){
                rl.setBackground(context.getResources().getDrawable(R.drawable.background_red_bian_kuang));
            }
        }
    }

    public void updataposition(int selectposition) {
        this.selectposition=selectposition;
    }

    public void updataId(int id){
        this.id=id;
    }
}
