/*
 * Shows a list of image locations as rows of the cailiao_adapter layout. Glide loads each string
 * into the row's image, and a tap on the row's delete view is reported as a child click.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;

import java.util.List;

public class ShousunAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ShousunAdapter(Context context, List<String> data) {
        super(R.layout.cailiao_adapter, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivCarmerImg = helper.getView(R.id.iv_carmer_img);
        Glide.with(context).load(item).into(ivCarmerImg);
        // The adapter's child-click listener receives the row position rather than the string, so
        // it must look the item up in the adapter's data.
        helper.addOnClickListener(R.id.iv_delect);

    }

}
