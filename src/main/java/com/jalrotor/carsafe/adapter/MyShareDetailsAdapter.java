/*
 * Fills one my_share_details_adapter row for each list item of the share details data: the brand
 * picture through Glide, then the car name, plate and amount.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.ShareInfoBean;

import java.util.List;

public class MyShareDetailsAdapter extends BaseQuickAdapter<ShareInfoBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Used only to start Glide loads in convert.
     */
    private Context context;

    public MyShareDetailsAdapter(Context context, List<ShareInfoBean.DataBean.ListBean> datas) {
        super(R.layout.my_share_details_adapter,datas);

        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ShareInfoBean.DataBean.ListBean item) {
        ImageView iv_sahngbiao = helper.getView(R.id.iv_sahngbiao);
        Glide.with(context).load(item.getBrand_pic()).into(iv_sahngbiao);
        // Brand and series names are joined with no separator, while the share list puts a space
        // between them; the amount gets a full-width ￥ prefix.
        helper.setText(R.id.tv_fendan_car_name,item.getBrand_name()+item.getSeries_name())
                .setText(R.id.tv_fendan_car_number,item.getCar_card())
                .setText(R.id.tv_fendan_money,"￥"+item.getMoney());

    }
}
