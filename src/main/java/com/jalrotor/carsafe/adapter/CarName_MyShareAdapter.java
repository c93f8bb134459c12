/*
 * Lists a user's plan vehicles with a brand logo, the brand and series name joined without a
 * separator, and the card text. Logos load through Glide from each item's brand_pic value into
 * iv_brand_pic.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.UserPlanBean;

import java.util.List;

public class CarName_MyShareAdapter extends BaseQuickAdapter<UserPlanBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    private int selectposition;
    private String type;

    public CarName_MyShareAdapter(Context context, List<UserPlanBean.DataBean.ListBean> data, int selectposition, String type) {
        super(R.layout.car_name_myshare_adapter, data);

        this.context=context;
        this.selectposition=selectposition;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPlanBean.DataBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_brand_pic);
        LinearLayout ll = helper.getView(R.id.ll_guche);
        helper.setText(R.id.tv_brand_name, item.getBrand_name() + item.getSeries_name())
                .setText(R.id.tv_car_card, item.getCar_card());

        Glide.with(context).load(item.getBrand_pic()).into(iv);

        // Set on every bind, so a recycled row never keeps a background drawn for another item.
        ll.setBackground(context.getResources().getDrawable(R.drawable.no_type_background));
    }

    public void updataposition(int selectposition) {
        this.selectposition=selectposition;
    }
}
