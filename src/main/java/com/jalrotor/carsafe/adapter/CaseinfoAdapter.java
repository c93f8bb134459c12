/*
 * Binds a list of plain strings to rows of the case_info_adapter layout, writing each string
 * unchanged into the tv_al_tags text view; the adapter keeps no other state.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;

import java.util.List;

/**
 * 案件详情-序时
 */
public class CaseinfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CaseinfoAdapter(Context context, List<String> data) {
        super(R.layout.case_info_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_al_tags, item);

    }
}
