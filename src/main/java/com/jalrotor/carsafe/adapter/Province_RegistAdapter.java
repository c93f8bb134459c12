/*
 * Applies the same highlight logic as the province list, but over RegionAllBean items and reusing
 * the province_adapter layout. The row at layout position provinposition gets red text on white;
 * every other row gets the normal text color on grey.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.RegionAllBean;

import java.util.List;

public class Province_RegistAdapter extends BaseQuickAdapter<RegionAllBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Highlighted layout position, set by the constructor and by updata.
     */
    private  int provinposition;

    public Province_RegistAdapter(Context context, List<RegionAllBean.DataBean.ListBean> datas, int provinposition) {
        super(R.layout.province_adapter, datas);
        this.context = context;
        this.provinposition=provinposition;

    }

    @Override
    protected void convert(BaseViewHolder helper, RegionAllBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_city_name, item.getName());
        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        // Each branch sets both the text and background color, so rebinding a recycled row clears
        // any highlight it carried.
        if(helper.getLayoutPosition()==provinposition){
            tv_city_name.setTextColor(context.getResources().getColor(R.color.red));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.white));

        }else {
            tv_city_name.setTextColor(context.getResources().getColor(R.color.color_text_back));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.color_eee));
        }

    }

    /**
     * Changing the field repaints nothing by itself; a notify call is needed afterwards so bound
     * rows rerun convert and the highlight moves.
     */
    public void updata(int provinposition) {
           this.provinposition=provinposition;
    }
}
