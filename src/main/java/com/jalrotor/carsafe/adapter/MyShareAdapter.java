/*
 * Binds each share record in the list to one row of the my_share_adapter layout. It fills the
 * period, car, time and amount texts, then loads the brand picture with Glide.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.MyShareListBean;

import java.util.List;

public class MyShareAdapter extends BaseQuickAdapter<MyShareListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Held so that convert can start Glide loads; the base adapter receives only the layout and
     * the list.
     */
    private Context context;

    public MyShareAdapter(Context context, List<MyShareListBean.DataBean.ListBean> datas) {
        super(R.layout.my_share_adapter, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyShareListBean.DataBean.ListBean item) {

        // Year and num are joined with a hyphen and end in 期, so year 21 and num 4 show as
        // "21-4期".
        helper.setText(R.id.tv_year, item.getYear() + "-" + item.getNum() + "期");
        helper.setText(R.id.tv_sahngbiao, item.getBrand_name() + " " + item.getSeries_name() + "|" + item.getCar_card());
        // Concatenating with "" turns the add time into text before setText, whatever type the
        // getter returns.
        helper.setText(R.id.tv_time, "" + item.getAddTime());
        helper.setText(R.id.tv_price, "¥" + item.getMoney());
        ImageView iv_sahngbiao = helper.getView(R.id.iv_sahngbiao);
        // The CircleCrop transform makes Glide draw the brand picture cropped to a circle.
        Glide.with(context).load(item.getBrand_pic()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_sahngbiao);

    }
}
