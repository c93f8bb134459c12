/*
 * Renders each child entry of the publicity details as a row with the brand picture, car name,
 * plate and location text.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.PublicityDetailsBean;

import java.util.List;

public class PublicityDetailsAdapter extends BaseQuickAdapter<PublicityDetailsBean.DataBean.InfoBean.ChildListBean, BaseViewHolder> {

    private Context context;

    public PublicityDetailsAdapter(Context context, List<PublicityDetailsBean.DataBean.InfoBean.ChildListBean> datas) {
        super(R.layout.publicity_details_adapter, datas);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PublicityDetailsBean.DataBean.InfoBean.ChildListBean item) {

        ImageView iv_icon = helper.getView(R.id.iv_icon);

        // Brand and series names are joined without a space, and getPca_name fills the address
        // view.
        helper.setText(R.id.tv_car_name, item.getBrand_name() + item.getSeries_name()).setText(R.id.tv_car_number, item.getCar_card()).setText(R.id.tv_adress, item.getPca_name());

        // Glide replaces whatever picture the recycled row showed with this item's brand picture.
        Glide.with(context).load(item.getBrand_pic()).into(iv_icon);


    }
}
