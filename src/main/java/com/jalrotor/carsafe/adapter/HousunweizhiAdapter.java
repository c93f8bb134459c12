/*
 * Loads the image at each loss-picture entry's path into the iv_img view of a
 * cailiao_image_adapter row, using Glide. The context given to the constructor scopes the loading
 * for every row.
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

/**
 * 案件详情-受损详情
 */
public class HousunweizhiAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.LossPicBean.ListBeanX,BaseViewHolder> {

    private Context context;

    public HousunweizhiAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.LossPicBean.ListBeanX> data) {
        super(R.layout.cailiao_image_adapter, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.LossPicBean.ListBeanX item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        Glide.with(context).load(item.getPath()).into(iv_img);
    }
}
