/*
 * Lists contract entries by title only, one setting_adapter row each; the list passed in goes
 * straight to the base adapter.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.ContractListBean;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<ContractListBean.DataBean.ListBean, BaseViewHolder> {
    public SettingAdapter(Context context, List<ContractListBean.DataBean.ListBean> datas) {

        super(R.layout.setting_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractListBean.DataBean.ListBean item) {
        // Only the title is bound; no other field of the entry is shown.
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
