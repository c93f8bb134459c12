/*
 * Shows vehicles with a brand logo, the brand and series name, and the card text, and frames one
 * selected row. The type string given at construction chooses between two pairs of background
 * drawables. One pair is used for the single type value checked in convert; the other is used in
 * every other case, including null or empty. Within each pair, the row at selectposition gets the
 * red frame. updataposition changes the selection, which shows once rows are bound again.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.GuCheBean;

import java.util.List;

public class CarNameAdapter extends BaseQuickAdapter<GuCheBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    private int selectposition;
    private String type;

    public CarNameAdapter(Context context, List<GuCheBean.DataBean.ListBean> data, int selectposition, String type) {
        super(R.layout.car_name_adapter, data);

        this.context=context;
        this.selectposition=selectposition;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuCheBean.DataBean.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_brand_pic);
        LinearLayout ll = helper.getView(R.id.ll_guche);
        // Brand and series names are joined with no separator between them.
        helper.setText(R.id.tv_brand_name, item.getBrand_name() + item.getSeries_name())
                .setText(R.id.tv_car_card, item.getCar_card());

        Glide.with(context).load(item.getBrand_pic()).into(iv);
        // A null or empty type, or any value other than the one compared here, falls to the second
        // pair of drawables.
        if (!TextUtils.isEmpty(type)&&"估车".equals(type)){
            if (helper.getLayoutPosition()==selectposition){
                ll.setBackground(context.getResources().getDrawable(R.drawable.background_type_red_bian_kuang));
            }else {
                ll.setBackground(context.getResources().getDrawable(R.drawable.no_type_background));
            }
        }else {
            if (helper.getLayoutPosition()==selectposition){
                ll.setBackground(context.getResources().getDrawable(R.drawable.background_red_bian_kuang));
            }else {
                ll.setBackground(context.getResources().getDrawable(R.drawable.no_background));
            }
        }
    }

    public void updataposition(int selectposition) {
        this.selectposition=selectposition;
    }
}
