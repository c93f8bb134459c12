/*
 * Shows each replaced-part entry of an event as a name and money row, using the same
 * repair_adapter layout and view ids as RepairAdapter.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.EventDetailsBean;

import java.util.List;

public class ReplaceAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.ReplaceAttrBean, BaseViewHolder> {

    private Context context;

    public ReplaceAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.ReplaceAttrBean> datas) {
        super(R.layout.repair_adapter, datas);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.ReplaceAttrBean item) {


        // Both texts go into tv_repair_info and tv_repair_yuna as given, so the row looks the same
        // as a repair row.
        helper.setText(R.id.tv_repair_info,item.getName()).setText(R.id.tv_repair_yuna,item.getMoney());

    }
}
