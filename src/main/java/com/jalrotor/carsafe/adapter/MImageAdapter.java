/*
 * Loads each string of the list as an image source into the iv_image_png view of an
 * item_image_adapter row, using Glide with the context given at construction.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;

import java.util.List;

/**
 * 小图片适配器
 */
public class MImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private Context context;

    public MImageAdapter(Context context, List<String> data) {
        super(R.layout.item_image_adapter, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img_png = helper.getView(R.id.iv_image_png);
        System.out.println("Bcmmm==="+item);
        // Glide treats the string as a URL, file path or URI and loads it asynchronously into the
        // view.
        Glide.with(context).load(item).into(iv_img_png);

    }



}
