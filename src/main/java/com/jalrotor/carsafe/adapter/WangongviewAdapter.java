/*
 * Displays completion-picture records as images. Each record's path is handed to Glide, which
 * loads it into the iv_img view of a cailiao_image_adapter row; rows have no click handling here.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.EventDetailsBean;

import java.util.List;

public class WangongviewAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.CompletePicBean.ListBeanXXXX, BaseViewHolder> {

    private Context context;

    public WangongviewAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.CompletePicBean.ListBeanXXXX> data) {
        super(R.layout.cailiao_image_adapter, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.CompletePicBean.ListBeanXXXX item) {
        ImageView ivCarmerImg = helper.getView(R.id.iv_img);
        // Glide is bound to the context given at construction, so loads follow that context's
        // lifecycle. The path goes to Glide as it is.
        Glide.with(context).load(item.getPath()).into(ivCarmerImg);

    }

}
