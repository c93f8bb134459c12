/*
 * Shows city names in a list where the row whose layout position equals the stored index is drawn
 * red on white, and every other row gets the regular text colour on grey. The index is set at
 * construction and can be replaced through updata, which each row reads when it is next bound.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.CityBean;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityBean.DataBean.ListBean,BaseViewHolder> {

    private  int cityposition;
    private Context context;

    public CityAdapter(Context context,List<CityBean.DataBean.ListBean> data,int cityposition) {
        super(R.layout.province_adapter, data);
        this.context=context;
        this.cityposition=cityposition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_city_name,item.getName());

        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        int layoutPosition = helper.getLayoutPosition();
        // Both branches set the text colour and the background, so a recycled row that was
        // highlighted loses the highlight when it is reused for another position.
        if (layoutPosition==cityposition){
            tv_city_name.setTextColor(context.getResources().getColor(R.color.red));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            tv_city_name.setTextColor(context.getResources().getColor(R.color.color_text_back));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.color_eee));
        }
    }

    public void updata(int city_position) {
        this.cityposition=city_position;
    }

}
