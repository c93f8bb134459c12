/*
 * Lists a user's plans as single text rows showing only the series name, using the year_adapter
 * layout. The context argument is accepted but not stored.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.UserPlanBean;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<UserPlanBean.DataBean.ListBean, BaseViewHolder> {

    public CarListAdapter(Context context, List<UserPlanBean.DataBean.ListBean> data) {
        super(R.layout.year_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPlanBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_item_info, item.getSeries_name());
    }
}
