/*
 * Binds each repair shop item to an epair_car_adapter row. The row shows a picture with the
 * GlideRoundImageView transform, name, distance and address, a score as a number plus up to five
 * star views, and up to four tag views. A non-empty repairCar string passed at construction shows
 * the selection icon, whose clicks are reported through the adapter's child click listener.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.RepairCarBean;
import com.jalrotor.carsafe.wight.GlideRoundImageView;

import java.util.List;

public class RepairCarAdapter extends BaseQuickAdapter<RepairCarBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Read only as empty or not empty; its content is never shown.
     */
    private String repairCar;

    public RepairCarAdapter(Context context, List<RepairCarBean.DataBean.ListBean> datas, String repairCar) {
        super(R.layout.epair_car_adapter, datas);
        this.context = context;
        this.repairCar = repairCar;

    }

    @Override
    protected void convert(BaseViewHolder helper, RepairCarBean.DataBean.ListBean item) {

        ImageView iv_pic = helper.getView(R.id.iv_pic);
        // GlideRoundImageView is built with the context and the value 5, then passed to Glide's
        // transform so the picture is drawn with it applied.
        Glide.with(context).load(item.getPic()).transform(new GlideRoundImageView(context, 5)).into(iv_pic);

        ImageView iv_select_ok = helper.getView(R.id.iv_select_ok);

        // Registers the icon for child clicks, so a tap reaches the OnItemChildClickListener set
        // on this adapter, with the view and position, rather than the item click listener.
        helper.addOnClickListener(R.id.iv_select_ok);

        // Without a repairCar value, the icon keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(repairCar)) {
            iv_select_ok.setVisibility(View.VISIBLE);
        }

        // Distance and address are joined with a bar, so distance "1.2km" and address "North Road"
        // show "1.2km|North Road".
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_adress, item.getDistance() + "|" + item.getAddress());


        int score = item.getScore();
        // The integer score gets ".0" appended, so a score of 4 shows "4.0".
        helper.setText(R.id.tv_name2, score + ".0");
        // The stars a recycled row showed are hidden first, then as many as the score turned
        // visible. Scores outside 1 to 5 show none.
        for (int id : new int[]{R.id.iv_red_xing1, R.id.iv_red_xing2, R.id.iv_red_xing3, R.id.iv_red_xing4, R.id.iv_red_xing5}) {
            helper.getView(id).setVisibility(View.GONE);
        }
        if (score == 1) {
            helper.getView(R.id.iv_red_xing1).setVisibility(View.VISIBLE);
        } else if (score == 2) {
            helper.getView(R.id.iv_red_xing1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing2).setVisibility(View.VISIBLE);
        } else if (score == 3) {
            helper.getView(R.id.iv_red_xing1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing2).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing3).setVisibility(View.VISIBLE);
        } else if (score == 4) {
            helper.getView(R.id.iv_red_xing1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing2).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing3).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing4).setVisibility(View.VISIBLE);
        } else if (score == 5) {
            helper.getView(R.id.iv_red_xing1).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing2).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing3).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing4).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_red_xing5).setVisibility(View.VISIBLE);
        }

        List<String> tags = item.getTags();
        // Only the first four tags are shown and any more are ignored; a recycled row's tags are
        // hidden first. A null tag list throws.
        for (int id : new int[]{R.id.tv_tag1, R.id.tv_tag2, R.id.tv_tag3, R.id.tv_tag4}) {
            helper.getView(id).setVisibility(View.GONE);
        }
        // The loop runs over the whole list but only indexes 0 to 3 match a branch. With two tags,
        // tv_tag1 and tv_tag2 are filled and shown while tv_tag3 and tv_tag4 stay hidden.
        for (int i = 0; i < tags.size(); i++) {
            if (i == 0) {
                helper.setText(R.id.tv_tag1, tags.get(0));
                helper.getView(R.id.tv_tag1).setVisibility(View.VISIBLE);

            } else if (i == 1) {
                helper.setText(R.id.tv_tag2, tags.get(1));
                helper.getView(R.id.tv_tag2).setVisibility(View.VISIBLE);
            } else if (i == 2) {
                helper.setText(R.id.tv_tag3, tags.get(2));
                helper.getView(R.id.tv_tag3).setVisibility(View.VISIBLE);
            } else if (i == 3) {
                helper.setText(R.id.tv_tag4, tags.get(3));
                helper.getView(R.id.tv_tag4).setVisibility(View.VISIBLE);
            }
        }


    }

}
