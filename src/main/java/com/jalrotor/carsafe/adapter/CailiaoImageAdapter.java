/*
 * Displays the proof pictures of an event detail, one image per row, by handing each entry's path
 * to Glide for loading into iv_img. The adapter handles no clicks and tracks no selection; the
 * only thing it stores is the context Glide needs.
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

public class CailiaoImageAdapter extends BaseQuickAdapter<EventDetailsBean.DataBean.InfoBean.ProvePicBean.ListBean, BaseViewHolder> {

    private Context context;
    public CailiaoImageAdapter(Context context, List<EventDetailsBean.DataBean.InfoBean.ProvePicBean.ListBean> data) {
        super(R.layout.cailiao_image_adapter, data);

        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, EventDetailsBean.DataBean.InfoBean.ProvePicBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_img);
        Glide.with(context).load(item.getPath()).into(iv);
    }
}
