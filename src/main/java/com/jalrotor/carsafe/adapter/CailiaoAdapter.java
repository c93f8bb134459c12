/*
 * Shows a list of image locations, loading each one into a thumbnail through Glide. Each row's
 * iv_delect view is made clickable so the host can react to it.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;

import java.util.List;

public class CailiaoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    public CailiaoAdapter(Context context, List<String> data) {
        super(R.layout.cailiao_adapter, data);

        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv_carmer_img);
        Glide.with(context).load(item).into(iv);
        // Without this registration, taps on iv_delect are not reported to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.iv_delect);
    }

}
