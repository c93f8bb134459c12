/*
 * Shows the child region names of a region entry as a list in which the row at the stored index is
 * drawn red on white and all other rows in the regular text colour on grey. The index comes from
 * the constructor and can be replaced with updata.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.RegionAllBean;

import java.util.List;

public class City_RegistAdapter extends BaseQuickAdapter<RegionAllBean.DataBean.ListBean.ChildListBeanX,BaseViewHolder> {

    private  int cityposition;
    private Context context;

    public City_RegistAdapter(Context context,List<RegionAllBean.DataBean.ListBean.ChildListBeanX> data,int cityposition) {
        super(R.layout.province_adapter, data);
        this.context=context;
        this.cityposition=cityposition;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionAllBean.DataBean.ListBean.ChildListBeanX item) {

        helper.setText(R.id.tv_city_name,item.getName());

        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        int layoutPosition = helper.getLayoutPosition();
        // Both branches set colour and background, so a recycled row never keeps a highlight that
        // belongs to another position.
        if (layoutPosition==cityposition){
            tv_city_name.setTextColor(context.getResources().getColor(R.color.red));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            tv_city_name.setTextColor(context.getResources().getColor(R.color.color_text_back));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.color_eee));
        }
    }

    /**
     * Only stores the index; rows already bound keep their colours until they are bound again.
     */
    public void updata(int city_position) {
        this.cityposition=city_position;
    }

}
