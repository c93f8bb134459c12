/*
 * Shows one row per publicity period with its year and number, publicity count and date, then
 * styles the row by status. Status 1 and status 2 each set the status text and share count. Status
 * 2 also greys the status text, loads a right arrow and shows the ok image.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.PublishListBean;

import java.util.List;

public class PublicityCarAdapter extends BaseQuickAdapter<PublishListBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public PublicityCarAdapter(Context context, List<PublishListBean.DataBean.ListBean> datas) {
        super(R.layout.publicity_car_adapter, datas);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, PublishListBean.DataBean.ListBean item) {
        // Year and num fill the pattern year年第num期, so year 21 and num 4 give "21年第4期"; the date
        // gets the 公示日期: prefix.
        helper.setText(R.id.tv_year_num, item.getYear() + "年第" + item.getNum() + "期").setText(R.id.tv_pub_count, item.getPub_count()+"").setText(R.id.tv_time, "公示日期:" + item.getShow_date());
        ImageView iv_img_ok = helper.getView(R.id.iv_img_ok);
        TextView tv_liang = helper.getView(R.id.tv_liang);
        //        公示状态:1=公示中 2=维修成功
        int status = item.getStatus();

        // Status values other than 1 and 2 match no branch, so the status text, share count and
        // image visibility stay as the layout or the row's last binding left them.
        if (status == 1) {
            helper.setText(R.id.tv_status, "公示中");
            helper.setText(R.id.tv_share_price, item.getShare_count()+"");
            iv_img_ok.setVisibility(View.GONE);
            tv_liang.setVisibility(View.VISIBLE);
        } else if(status==2){
            helper.setText(R.id.tv_status, "维修成功").setText(R.id.tv_pub_count, item.getPub_count()+"");
            tv_liang.setVisibility(View.VISIBLE);
            TextView tv_status =  helper.getView(R.id.tv_status);
            tv_status.setTextColor(context. getResources().getColor(R.color.color_text66));

            ImageView iv_red_bacl_right = helper.getView(R.id.iv_red_bacl_right);
            Glide.with(context).load(R.mipmap.back_right).into(iv_red_bacl_right);

            helper.setText(R.id.tv_share_price, item.getShare_count()+"");
            // Hiding iv_img_ok in the status 1 branch and showing it here keeps a recycled row's
            // ok image in step with its current status.
            iv_img_ok.setVisibility(View.VISIBLE);
        }


    }
}
