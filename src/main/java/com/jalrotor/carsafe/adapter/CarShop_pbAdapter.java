/*
 * Shows shop products with a name, a yen-prefixed price and a picture. Each picture's height is
 * sized from the screen width so that it follows the item's own height ratio. The screen metrics
 * are read once in the constructor and reused for every row.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.CarShopBean;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class CarShop_pbAdapter extends BaseQuickAdapter<CarShopBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    private DisplayMetrics dm;
    public CarShop_pbAdapter(Context context, List<CarShopBean.DataBean.ListBean> data) {
        super(R.layout.car_shop_pbadapter, data);
        this.context=context;
        dm = context.getResources().getDisplayMetrics();
    }

    @Override
    protected void convert(BaseViewHolder helper, CarShopBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price,"￥"+item.getPrice());
        ShapeableImageView siv = helper.getView(R.id.iv_pic);
        LinearLayout ll_layout = helper.getView(R.id.layout);
        // Each bind replaces the row's layout params with fresh ones that have 5-pixel side
        // margins and a 10-pixel top margin.
        LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsll.setMargins(5,10,5,0);
        ll_layout.setLayoutParams(paramsll);

        // Image height follows half the screen width, scaled by the item's height ratio
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) siv.getLayoutParams();
        // For example, widthPixels 1080 gives (1080-20)/2 = 530 in integer arithmetic, and a
        // pic_height of 1.5 then gives 795. A non-numeric pic_height makes parseDouble throw
        // NumberFormatException.
        params.height= (int) (((dm.widthPixels-20)/2)*Double.parseDouble(item.getPic_height()));

        siv.setLayoutParams(params);


        Glide.with(context).load(item.getPic()).into(siv);
    }
}
