/*
 * Renders a list of integer years as text, one per year_adapter row; the context argument is
 * accepted but not kept.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;

import java.util.List;

public class YearListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public YearListAdapter(Context context, List<Integer> data) {
        super(R.layout.year_adapter, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // With a boxed Integer, String.valueOf(Object) is chosen, so a null entry shows "null"
        // instead of throwing.
        helper.setText(R.id.tv_item_info, String.valueOf(item));
    }

}
