/*
 * Shows the loss pictures of one case, loading each entry's path through Glide into iv_loss_pic.
 * CaseAdapter creates one of these per row for its horizontal loss-picture strip. The class is
 * package-private, so only code in this package, such as CaseAdapter, can create it.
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

class CaseImageAdapter extends BaseQuickAdapter<RepairCarAlListBean.DataBean.ListBeanXX.LossPicBean.ListBean, BaseViewHolder> {

    private Context context;
    public CaseImageAdapter(Context context, List<RepairCarAlListBean.DataBean.ListBeanXX.LossPicBean.ListBean> data) {
        super(R.layout.case_image_adapter, data);

        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RepairCarAlListBean.DataBean.ListBeanXX.LossPicBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_loss_pic);
        Glide.with(context).load(item.getPath()).into(iv);
    }

}
