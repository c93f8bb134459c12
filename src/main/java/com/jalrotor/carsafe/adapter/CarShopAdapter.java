/*
 * Shows shop products as rows with a name, a price and a picture. The price is prefixed by a
 * full-width yen sign, and the picture is loaded by Glide into a ShapeableImageView.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.CarShopBean;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class CarShopAdapter extends BaseQuickAdapter<CarShopBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    public CarShopAdapter(Context context, List<CarShopBean.DataBean.ListBean> data) {
        super(R.layout.car_shop_adapter, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarShopBean.DataBean.ListBean item) {

        // The price is appended exactly as returned, so a price of 99 shows as ￥99 with no
        // formatting or rounding.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price,"￥"+item.getPrice());
        ShapeableImageView siv = helper.getView(R.id.iv_pic);
        Glide.with(context).load(item.getPic()).into(siv);
    }
}
