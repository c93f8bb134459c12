/*
 * Loads the image at each repair-picture entry's path into the iv_img view of a
 * cailiao_image_adapter row, using Glide. The context passed to the constructor scopes Glide's
 * loading for every row.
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

public class DingsunviewAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.RepairPicBean.ListBeanXXX,BaseViewHolder> {

    private Context context;

    public DingsunviewAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.RepairPicBean.ListBeanXXX> data) {
        super(R.layout.cailiao_image_adapter, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.RepairPicBean.ListBeanXXX item) {

        ImageView iv_img = helper.getView(R.id.iv_img);

        // Glide loads asynchronously, so the view is filled after convert returns.
        Glide.with(context).load(item.getPath()).into(iv_img);

    }


}
