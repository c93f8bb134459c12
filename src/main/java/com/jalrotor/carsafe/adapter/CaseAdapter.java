/*
 * Shows repair cases. Each row holds a brand logo, the brand and series name, the diff_date text,
 * and three horizontal nested lists: loss pictures, completed pictures and tag strings. Each
 * nested list gets its own adapter (CaseImageAdapter, CaseImage2Adapter and CaseinfoAdapter),
 * built from the item's lists on every bind.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.RepairCarAlListBean;

import java.util.List;

public class CaseAdapter extends BaseQuickAdapter<RepairCarAlListBean.DataBean.ListBeanXX, BaseViewHolder> {

    private Context context;
    public CaseAdapter(Context context, List<RepairCarAlListBean.DataBean.ListBeanXX> data) {
        super(R.layout.case_adapter, data);

        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, RepairCarAlListBean.DataBean.ListBeanXX item) {
        RecyclerView rl = helper.getView(R.id.rl_loss_pic_view);
        RecyclerView rl2 = helper.getView(R.id.rl_complete_pic_view);
        RecyclerView rl3 = helper.getView(R.id.rl_al_tags_view);

        // loss_pic and complete_pic must be non-null, because getList is called on them directly;
        // the lists they return are passed to the nested adapters as they are.
        List<RepairCarAlListBean.DataBean.ListBeanXX.LossPicBean.ListBean> list1 = item.getLoss_pic().getList();
        List<RepairCarAlListBean.DataBean.ListBeanXX.CompletePicBean.ListBeanX> list2 = item.getComplete_pic().getList();
        List<String> list3 = item.getAl_tags();

        // A LayoutManager can serve only one RecyclerView at a time, so each nested list gets its
        // own instance, three in all.
        LinearLayoutManager layoutManager= new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rl.setLayoutManager(layoutManager);
        // Fresh adapters replace the previous ones on each bind, so a recycled row shows only the
        // current item's pictures and tags.
        CaseImageAdapter adapter1 = new CaseImageAdapter(context, list1);
        rl.setAdapter(adapter1);


        LinearLayoutManager layoutManager1= new LinearLayoutManager(context);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        rl2.setLayoutManager(layoutManager1);
        CaseImage2Adapter adapter2 = new CaseImage2Adapter(context, list2);
        rl2.setAdapter(adapter2);


        LinearLayoutManager layoutManager2= new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        rl3.setLayoutManager(layoutManager2);
        CaseinfoAdapter adapter3 = new CaseinfoAdapter(context, list3);
        rl3.setAdapter(adapter3);

        helper.setText(R.id.tv_brand_name, item.getBrand_name() + item.getSeries_name())
                .setText(R.id.tv_diff_date, item.getDiff_date());

        ImageView iv = helper.getView(R.id.iv_brand_pic);
        Glide.with(context).load(item.getBrand_pic()).into(iv);
    }
}
