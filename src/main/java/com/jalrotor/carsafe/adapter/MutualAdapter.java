/*
 * Renders a member's mutual-aid plan records. Brand, plan number, plate, start time and the joined
 * province, city and area names are shown as text, and the brand logo is loaded with Glide. The
 * item's codes choose the status label, the action buttons and whether a reject reason shows.
 * Clicks on the delete and renew buttons are registered with the base adapter, so the host's
 * child-click listener receives them together with the row position.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.MutualBean;

import java.util.List;

/**
 * 互助title
 */
public class MutualAdapter extends BaseQuickAdapter<MutualBean.DataBean.ListBean,BaseViewHolder> {
    private final Context context;

    public MutualAdapter(Context context, List<MutualBean.DataBean.ListBean> data) {
        super(R.layout.mutual_adapter, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MutualBean.DataBean.ListBean item) {

        ImageView ivCarMark = helper.getView(R.id.iv_car_mark);
        helper.setText(R.id.tv_series_name,item.getBrand_name())
                .setText(R.id.tv_plan_sn,item.getPlan_sn())
                .setText(R.id.tv_car_card,item.getCar_card())
                .setText(R.id.tv_brand_name,item.getBrand_name())
                .setText(R.id.tv_startTime,item.getStartTime())
                .setText(R.id.tv_adress,item.getP_name()+item.getC_name()+item.getA_name());

        Glide.with(context).load(item.getBrand_pic()).into(ivCarMark);
        // Registering the child views sends their taps to the adapter's item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.tv_delect);
        helper.addOnClickListener(R.id.tv_renew);
        int is_renew = item.getIs_renew();
        //可删除和续期
        TextView tvRenew = helper.getView(R.id.tv_renew);
        TextView tv_delect = helper.getView(R.id.tv_delect);
        // is_renew picks the buttons: 0 hides both, 1 shows the renew button labelled 续期, 2 shows
        // delete plus a 支付 button, and 3 shows a 编辑 button. Any other value sets nothing, so a
        // recycled row keeps the previous row's buttons and label.
        if (is_renew==0){
            tv_delect.setVisibility(View.GONE);
            tvRenew.setVisibility(View.GONE);
        }else if (is_renew==1){
            tv_delect.setVisibility(View.GONE);
            tvRenew.setVisibility(View.VISIBLE);
            tvRenew.setText("续期");
        }else if (is_renew==2){
            tv_delect.setVisibility(View.VISIBLE);
            tvRenew.setVisibility(View.VISIBLE);
            tvRenew.setText("支付");
        }else if (is_renew==3){
            tv_delect.setVisibility(View.GONE);
            tvRenew.setVisibility(View.VISIBLE);
            tvRenew.setText("编辑");
        }



        TextView tvStatusInfo = helper.getView(R.id.tv_status_info);
        int status = item.getStatus();
        // Status codes 0 to 7 map to a label and a colour; for example 2 gives 生效中 in color_009908
        // and 3 gives 已过期 in red. Any other code leaves the label and colour of a recycled row
        // unchanged.
        if (status==0){
            helper.setText(R.id.tv_status_info,"待支付");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else if (status==1){
            helper.setText(R.id.tv_status_info,"待审核");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_red));
        }else if (status==2){
            helper.setText(R.id.tv_status_info,"生效中");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_009908));
        }else if (status==3){
            helper.setText(R.id.tv_status_info,"已过期");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_red));
        }else if (status==4){
            helper.setText(R.id.tv_status_info,"已取消");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else if (status==5){
            helper.setText(R.id.tv_status_info,"待修改");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_red));
        }else if (status==6){
            helper.setText(R.id.tv_status_info,"已退款");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else if (status==7){
            helper.setText(R.id.tv_status_info,"待生效");
            tvStatusInfo.setTextColor(context.getResources().getColor(R.color.color_009908));
        }

        String reject_reason = item.getReject_reason();
        TextView tvBohuiYuanyin = helper.getView(R.id.tv_bohui_yuanyin);
        LinearLayout llBohui = helper.getView(R.id.ll_bohui);
        // The reject-reason block appears only when the reason is non-null and non-empty. Both
        // branches set its visibility, so recycling cannot leave a stale block on screen.
        if (!TextUtils.isEmpty(reject_reason)){
            llBohui.setVisibility(View.VISIBLE);
            tvBohuiYuanyin.setText(item.getReject_reason());
        }else{
            llBohui.setVisibility(View.GONE);
        }

    }
}
