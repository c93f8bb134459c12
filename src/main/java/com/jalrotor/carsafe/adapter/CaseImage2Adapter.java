/*
 * Shows the completed-repair pictures of one case in a horizontal strip inside a CaseAdapter row,
 * loading each entry's path into iv_loss_pic through Glide. It shares the case_image_adapter
 * layout with CaseImageAdapter and differs only in the element type it accepts.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.RepairCarAlListBean;

import java.util.List;

public class CaseImage2Adapter extends BaseQuickAdapter<RepairCarAlListBean.DataBean.ListBeanXX.CompletePicBean.ListBeanX, BaseViewHolder> {

    private Context context;
    public CaseImage2Adapter(Context context, List<RepairCarAlListBean.DataBean.ListBeanXX.CompletePicBean.ListBeanX> data) {
        super(R.layout.case_image_adapter, data);

        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RepairCarAlListBean.DataBean.ListBeanXX.CompletePicBean.ListBeanX item) {
        ImageView iv = helper.getView(R.id.iv_loss_pic);
        Glide.with(context).load(item.getPath()).into(iv);
    }
}
