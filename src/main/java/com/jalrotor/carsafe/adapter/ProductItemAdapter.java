/*
 * Lists the child entries of one product row, writing each child's title into a single text view.
 * ProductAdapter creates it and handles its clicks.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.ProductBean;

import java.util.List;

class ProductItemAdapter extends BaseQuickAdapter<ProductBean.DataBean.ListBean.ChildListBean, BaseViewHolder> {

    private Context context;

    public ProductItemAdapter(Context context, List<ProductBean.DataBean.ListBean.ChildListBean> datas) {
        super(R.layout.product_item_adapter, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.DataBean.ListBean.ChildListBean item) {

        // Appending "" converts the title to text, so a null title shows as the word null.
        helper.setText(R.id.tv_item_text_info, item.getTitle()+"");

    }
}
