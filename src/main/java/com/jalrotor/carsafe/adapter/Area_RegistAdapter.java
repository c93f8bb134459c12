/*
 * Shows the innermost child entries of a RegionAllBean with the same one-row highlight as the area
 * list. The row whose layout position equals areposition is drawn red on white, and every other
 * row uses the default text color on grey.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.RegionAllBean;

import java.util.List;

public class Area_RegistAdapter extends BaseQuickAdapter<RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean, BaseViewHolder> {

    private Context context;
    private int areposition;
    public Area_RegistAdapter(Context context, List<RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean> data,int areposition) {
        super(R.layout.province_adapter, data);

        this.context=context;
        this.areposition=areposition;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionAllBean.DataBean.ListBean.ChildListBeanX.ChildListBean item) {
        helper.setText(R.id.tv_city_name, item.getName());
        TextView tv = helper.getView(R.id.tv_city_name);
        // Compared with the RecyclerView layout position, so for example areposition 2 highlights
        // the third row shown.
        if (helper.getLayoutPosition()==areposition){
            tv.setTextColor(context.getResources().getColor(R.color.red));
            tv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else {
            tv.setTextColor(context.getResources().getColor(R.color.color_text_back));
            tv.setBackgroundColor(context.getResources().getColor(R.color.color_eee));
        }
    }

    /**
     * Only stores the new index; rows already on screen keep their old colors until they are bound
     * again.
     */
    public void updata(int areposition) {
        this.areposition=areposition;
    }
}
