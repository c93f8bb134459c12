/*
 * Lists the repair entries of an event as name and money pairs in the repair_adapter layout, which
 * ReplaceAdapter also uses for replaced parts.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.EventDetailsBean;

import java.util.List;

public class RepairAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.RepairAttrBean, BaseViewHolder> {

    private Context context;

    public RepairAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.RepairAttrBean> datas) {
        super(R.layout.repair_adapter, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.RepairAttrBean item) {
        // getMoney goes straight to setText with no currency prefix, while the share adapters add
        // one.
        helper.setText(R.id.tv_repair_info,item.getName()).setText(R.id.tv_repair_yuna,item.getMoney());
    }
}
