/*
 * Lists region names and highlights the row whose layout position equals provinposition with red
 * text on white. Every other row gets the normal text color on a grey background. The highlighted
 * position is set in the constructor and changed through updata.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.ProvinceBean;

import java.util.List;

public class ProvinceAdapter extends BaseQuickAdapter<ProvinceBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Layout position of the highlighted row; a value that no row has, such as -1, highlights
     * none.
     */
    private  int provinposition;

    public ProvinceAdapter(Context context, List<ProvinceBean.DataBean.ListBean> datas, int provinposition) {
        super(R.layout.province_adapter, datas);
        this.context = context;
        this.provinposition=provinposition;

    }

    @Override
    protected void convert(BaseViewHolder helper, ProvinceBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_city_name, item.getName());
        TextView tv_city_name = helper.getView(R.id.tv_city_name);
        // Both colors are set in each branch, so a recycled row never keeps the highlight of the
        // item it showed before.
        if(helper.getLayoutPosition()==provinposition){
            tv_city_name.setTextColor(context.getResources().getColor(R.color.red));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.white));

        }else {
            tv_city_name.setTextColor(context.getResources().getColor(R.color.color_text_back));
            tv_city_name.setBackgroundColor(context.getResources().getColor(R.color.color_eee));
        }

    }

    /**
     * Only stores the new position; rows already on screen keep their colors until they are bound
     * again, so the list must be refreshed after this call.
     */
    public void updata(int provinposition) {
           this.provinposition=provinposition;
    }
}
