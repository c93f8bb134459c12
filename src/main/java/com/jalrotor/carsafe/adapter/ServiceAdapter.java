/*
 * Lists the services of a plan, each as a name and a description text in the service_adapter
 * layout.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.PlanInfoBean;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<PlanInfoBean.DataBean.InfoBean.ServiceListBean, BaseViewHolder> {
    public ServiceAdapter(Context context, List<PlanInfoBean.DataBean.InfoBean.ServiceListBean> datas) {
        super(R.layout.service_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanInfoBean.DataBean.InfoBean.ServiceListBean item) {
        // Name and description are set exactly as the getters return them, with no formatting or
        // prefix.
        helper.setText(R.id.tv_info_name,item.getName()).setText(R.id.tv_info_desc,item.getDesc());
    }
}
