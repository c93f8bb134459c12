/*
 * Shows a user's promotion records as expandable rows. Each row displays a name and an add time,
 * and the row whose layout position matches the stored position expands to show a nested vertical
 * list built from childList. setChildList swaps in the nested data and the position and then
 * redraws every row, so only one row is expanded at a time.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.MyPromotionListBean;

import java.util.List;

/**
 * 我的推广
 */
public class MyPromotionAdapter extends BaseQuickAdapter<MyPromotionListBean.DataBean.ListBean,BaseViewHolder> {
    private Context context;
    /**
     * -1 matches no row, so all rows start collapsed until setChildList names one.
     */
    int position=-1;
    List<MyPromotionListBean.DataBean.ListBean> childList;

    public MyPromotionAdapter(Context context, List<MyPromotionListBean.DataBean.ListBean> data) {
        super(R.layout.mypromotion_adapter, data);
        this.context=context;
    }

    public void setChildList(List<MyPromotionListBean.DataBean.ListBean> childList, int position) {
        this.childList = childList;
        this.position = position;
        // A full refresh is needed because both the newly expanded row and the previously expanded
        // one change.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPromotionListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_text_info,item.getUser_name());
        helper.setText(R.id.tv_text_time,item.getAdd_time());

        ImageView iv_img = helper.getView(R.id.iv_img);
        RecyclerView rl_item_clerview = helper.getView(R.id.rl_item_clerview);
        View line = helper.getView(R.id.line);

        //设置布局方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Each bind gives the nested list a new manager and a new adapter, since the row may be
        // recycled from another position.
        rl_item_clerview.setLayoutManager(layoutManager);
        // 只展开选中的条目
        if (position==helper.getLayoutPosition()){
            iv_img.setImageResource(R.mipmap.promotion_up);
            rl_item_clerview.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }else{
            iv_img.setImageResource(R.mipmap.promotion_down);
            rl_item_clerview.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // All rows share the same childList; collapsed rows get it too but keep the nested view
        // hidden.
        MyPromotionItemAdapter myPromotionItemAdapter=new MyPromotionItemAdapter(context,childList);
        //设置适配器
        rl_item_clerview.setAdapter(myPromotionItemAdapter);

        //条目
        myPromotionItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

}
