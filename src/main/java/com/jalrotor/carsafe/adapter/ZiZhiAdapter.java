/*
 * Lists qualification records by putting each record's qualification name into the tv_item_info
 * text of a zizhi_adapter row; the context argument is not stored.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.QuaBean;

import java.util.List;

public class ZiZhiAdapter extends BaseQuickAdapter<QuaBean.DataBean.ListBean, BaseViewHolder> {

    public ZiZhiAdapter(Context context, List<QuaBean.DataBean.ListBean> data) {
        super(R.layout.zizhi_adapter, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuaBean.DataBean.ListBean item) {
        // Only the name field reaches the row; the record's other fields are not shown.
        helper.setText(R.id.tv_item_info, item.getQualif_name());
    }

}
