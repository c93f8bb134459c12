/*
 * Renders a user's help requests. Request number, plate, brand plus series name, apply time and
 * reject reason are shown as text, and the status code decides the label, its colour, whether the
 * edit button shows and whether the repair price shows. Only the edit button is registered for
 * child clicks, so the host's child-click listener receives its taps with the row position.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.HelpListBean;

import java.util.List;

/**
 * 我的互助
 */
public class MyHuZhuAdapter extends BaseQuickAdapter<HelpListBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    public MyHuZhuAdapter(Context context, List<HelpListBean.DataBean.ListBean> data) {
        super(R.layout.my_huzhu_adapter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpListBean.DataBean.ListBean item) {
        LinearLayout llBeiZhu = helper.getView(R.id.ll_beizhu);
        // Brand and series are concatenated with no separator. The price line is built from a
        // label, the raw price and 元, so a price of 350 reads 维修费用：350元.
        helper.setText(R.id.tv_help_sn, item.getHelp_sn())
                .setText(R.id.tv_car_card, item.getCar_card())
                .setText(R.id.tv_brand_name, item.getBrand_name() + item.getSeries_name())
                .setText(R.id.tv_apply_time, item.getApply_time())
                .setText(R.id.tv_beizhu, item.getReject_reason())
                .setText(R.id.tv_repair_price, "维修费用：" + item.getRepair_price() + "元");
        // The remark row follows the reject reason: it is hidden when the reason is null or empty
        // and shown otherwise. Both branches set it, so recycled rows stay correct.
        if (TextUtils.isEmpty(item.getReject_reason())) {
            llBeiZhu.setVisibility(View.GONE);
        } else {
            llBeiZhu.setVisibility(View.VISIBLE);
        }

        // Taps on tv_bianji go to the item-child click listener; the button is visible only for
        // status 2 (需补充资料).
        helper.addOnClickListener(R.id.tv_bianji);
        // Status 0 to 4 set label, colour and edit visibility; other values keep the recycled
        // row's state, except the price, which only status 4 shows.
        int status = item.getStatus();
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tv_bianji = helper.getView(R.id.tv_bianji);
        TextView tv_repair_price = helper.getView(R.id.tv_repair_price);
        tv_repair_price.setVisibility(View.GONE);
        if (status == 0) {
            helper.setText(R.id.tv_status, "平台审核中");
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_FF78));
            tv_bianji.setVisibility(View.GONE);
        } else if (status == 1) {
            helper.setText(R.id.tv_status, "审核通过");
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_3BCD19));
            tv_bianji.setVisibility(View.GONE);
        }else if (status == 2) {
            helper.setText(R.id.tv_status, "需补充资料");
            // mContext is inherited from the base adapter, while the other branches use the
            // context passed to the constructor; both supply the colour resource.
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tv_bianji.setVisibility(View.VISIBLE);
        }else if (status == 3) {
            helper.setText(R.id.tv_status, "审核不通过");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_red));
            tv_bianji.setVisibility(View.GONE);
        }else if (status == 4) {
            helper.setText(R.id.tv_status, "已完成");
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_3BCD19));
            // Only status 4 makes the price visible; every other status has it hidden above, also
            // on a recycled row.
            tv_repair_price.setVisibility(View.VISIBLE);
            tv_bianji.setVisibility(View.GONE);
        }

    }
}
