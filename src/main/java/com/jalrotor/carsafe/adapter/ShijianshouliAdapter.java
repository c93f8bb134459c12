/*
 * Shows the accept pictures of an event, loading each item's path with Glide into the image view
 * of a cailiao_image_adapter row.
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

public class ShijianshouliAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.AcceptPicBean.ListBeanXX, BaseViewHolder> {

    /**
     * Held only to start Glide loads in convert.
     */
    private Context context;

    public ShijianshouliAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.AcceptPicBean.ListBeanXX> datas) {

        super(R.layout.cailiao_image_adapter, datas);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.AcceptPicBean.ListBeanXX item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        // The path goes to Glide unchanged, so Glide resolves it as its string model, and a
        // recycled row's earlier image is replaced.
        Glide.with(context).load(item.getPath()).into(iv_img);
    }
}
