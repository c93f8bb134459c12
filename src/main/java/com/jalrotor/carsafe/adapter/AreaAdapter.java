/*
 * Shows a list of area names and marks one row as selected. The row whose layout position equals
 * areposition gets red text on white, and every other row gets the default text color on grey.
 * Callers change the selection with updata, and it shows only once the rows are bound again.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Layout position of the highlighted row; a value that matches no row highlights none.
     */
    private int areposition;
    public AreaAdapter(Context context, List<AreaBean.DataBean.ListBean> data,int areposition) {
        super(R.layout.province_adapter, data);

        this.context=context;
        this.areposition=areposition;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_city_name, item.getName());
        TextView tv = helper.getView(R.id.tv_city_name);
        if (helper.getLayoutPosition()==areposition){
            tv.setTextColor(context.getResources().getColor(R.color.red));
            tv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            tv.setTextColor(context.getResources().getColor(R.color.color_text_back));
            tv.setBackgroundColor(context.getResources().getColor(R.color.color_eee));
        }
    }

    public void updata(int areposition) {
        this.areposition=areposition;
    }
}
