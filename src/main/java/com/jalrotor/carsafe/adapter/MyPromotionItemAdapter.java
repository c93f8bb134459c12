/*
 * Lists the nested promotion entries of an expanded row, showing name and add time, with a divider
 * under every entry except the last.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.MyPromotionListBean;

import java.util.List;

/**
 * 我的推广
 */
class MyPromotionItemAdapter extends BaseQuickAdapter<MyPromotionListBean.DataBean.ListBean,BaseViewHolder> {
    private Context context;
    List<MyPromotionListBean.DataBean.ListBean> list;

    public MyPromotionItemAdapter(Context context, List<MyPromotionListBean.DataBean.ListBean> data) {
        super(R.layout.mypromotion_item_adapter, data);
        this.context=context;
        // Kept so the list size is known when deciding on the divider.
        this.list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPromotionListBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_item_text_info,item.getUser_name());
        helper.setText(R.id.tv_item_text_time,item.getAdd_time());

        //条目线条
        View line = helper.getView(R.id.line);
        int layoutPosition = helper.getLayoutPosition();
        // The last row, at size minus one, hides its line; with three entries, positions 0 and 1
        // show it and position 2 does not.
        if (layoutPosition!=list.size()-1){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
    }
}
