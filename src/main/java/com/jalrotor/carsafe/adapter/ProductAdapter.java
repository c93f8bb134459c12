/*
 * Builds a two-level list in which each top-level product row carries its own nested vertical
 * RecyclerView of child entries. The item's getSelecttype flag shows or hides that nested list.
 * Tapping a child entry starts ChanpinbaikedetailsActivity with the child's id as the "id" extra.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.ProductBean;
import com.jalrotor.carsafe.ui.activity.ChanpinbaikedetailsActivity;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public ProductAdapter(Context context, List<ProductBean.DataBean.ListBean> datas) {
        super(R.layout.product_adapter, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean.DataBean.ListBean item) {

        // The int sum runs before the string join, so position 0 with title "Brakes" shows
        // "1Brakes", a one-based number placed right before the title.
        helper.setText(R.id.tv_text_info, helper.getLayoutPosition()+1+item.getTitle());
        ImageView iv_img = helper.getView(R.id.iv_img);
        RecyclerView rl_item_clerview = helper.getView(R.id.rl_item_clerview);
        // A new vertical layout manager is set on every bind, before the nested list gets its
        // adapter below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_item_clerview.setLayoutManager(linearLayoutManager);
        // Only visibility and the arrow image depend on the flag; the nested list is filled in
        // either case.
        if (item.getSelecttype()){
            rl_item_clerview.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.back_downlad).into(iv_img);
        }else {
            rl_item_clerview.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.heng_downlad).into(iv_img);
        }

        // A fresh child adapter is made on each bind, so a recycled row lists the child_list of
        // the item it now shows, not the previous one.
        ProductItemAdapter product_item_adapter = new ProductItemAdapter(context, item.getChild_list());
        rl_item_clerview.setAdapter(product_item_adapter);

        product_item_adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry is read back by position from the child adapter's data and
                // cast to the child type that ProductItemAdapter holds.
                ProductBean.DataBean.ListBean.ChildListBean childListBean = (ProductBean.DataBean.ListBean.ChildListBean) adapter.getData().get(position);

                context.startActivity(new Intent(context, ChanpinbaikedetailsActivity.class).putExtra("id",childListBean.getId()));


            }
        });


    }
}
