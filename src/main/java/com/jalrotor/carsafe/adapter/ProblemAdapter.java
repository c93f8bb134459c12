/*
 * Shows question-and-answer rows, each collapsed or expanded by the item's getSelecttype flag.
 * Expanded rows show the answer text and one arrow image; collapsed rows hide the answer and show
 * another arrow.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;

import java.util.List;

public class ProblemAdapter extends BaseQuickAdapter<FaqListBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;

    public ProblemAdapter(Context context, List<FaqListBean.DataBean.ListBean> datas) {
        super(R.layout.problem_adapter, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FaqListBean.DataBean.ListBean item) {

        helper.setText(R.id.tv_question, item.getQuestion()).setText(R.id.tv_answser, item.getAnswser());
        ImageView iv_jiantou = helper.getView(R.id.iv_jiantou);
        // The flag is read only at bind time, so a row changes state only after its item's flag
        // changes and the row is bound again.
        if (item.getSelecttype()) {
            helper.getView(R.id.tv_answser).setVisibility(View.VISIBLE);
            Glide.with(context).load(R.mipmap.xiangxia_back).into(iv_jiantou);
        } else {
            // GONE rather than INVISIBLE, so a collapsed row takes no space for the answer.
            helper.getView(R.id.tv_answser).setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.back_right).into(iv_jiantou);
        }

    }
}
