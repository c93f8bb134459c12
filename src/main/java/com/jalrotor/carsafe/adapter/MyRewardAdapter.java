/*
 * Renders money log entries in one of three modes chosen by setlecttype. Mode 3 shows reward rows,
 * mode 2 shows withdrawal records, and mode 1 shows finance details that split into income and
 * withdrawal rows by the item's type. Each mode toggles the same five row sections so that only
 * its own layout is visible, then fills in that section's text. updata changes the mode for later
 * binds.
 */
package com.jalrotor.carsafe.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.bean.MoneyLogBean;

import java.util.List;

/**
 * 我的奖励
 */
public class MyRewardAdapter extends BaseQuickAdapter<MoneyLogBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;
    /**
     * The mode code is read on every bind; values other than 1, 2 and 3 leave a row's sections as
     * they were.
     */
    private int setlecttype;

    public MyRewardAdapter(Context context, List<MoneyLogBean.DataBean.ListBean> data, int setlecttype) {
        super(R.layout.my_reward_adapter, data);
        this.context = context;
        this.setlecttype = setlecttype;
    }


    @Override
    protected void convert(BaseViewHolder helper, MoneyLogBean.DataBean.ListBean item) {

        int cash_type = item.getCash_type();

        int status = item.getStatus();
        // Mode 3 fills the tuiguang section with the remark, the time and the amount.
        if (setlecttype == 3) {//互助奖励
            helper.getView(R.id.ll_tixian_log).setVisibility(View.GONE);
            helper.getView(R.id.rl_tuiguang).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_tixian).setVisibility(View.GONE);
            helper.getView(R.id.rl_tixian_view).setVisibility(View.GONE);
            helper.getView(R.id.rl_tuiguang_view).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reward_name, item.getRemark())
                    .setText(R.id.tv_tuiguang_time, item.getAdd_time()).
                    setText(R.id.tv_tuiguang_money, item.getMoney());
        } else if (setlecttype == 2) {//提现记录
            helper.getView(R.id.ll_tixian_log).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_tuiguang).setVisibility(View.GONE);
            helper.getView(R.id.rl_tixian).setVisibility(View.GONE);
            helper.getView(R.id.rl_tixian_view).setVisibility(View.GONE);
            helper.getView(R.id.rl_tuiguang_view).setVisibility(View.GONE);
            // The account line joins holder name, bank and card as name-bank(card); for example
            // name A, bank B and card 1234 give A-B(1234).
            helper.setText(R.id.tv_brand_name, item.getName() + "-" + item.getBank_name() + "(" + item.getBank_card() + ")")
                    .setText(R.id.tv_brand_money, item.getMoney()).setText(R.id.tv_brand_time, item.getAdd_time());

            // Status 0, 1 and 2 map to in progress, success and failure; any other code keeps the
            // previous text on a recycled row.
            if (status == 0) {
                helper.setText(R.id.tv_status, "处理中");
            } else if (status == 1) {
                helper.setText(R.id.tv_status, "提现成功");
            } else if (status == 2) {
                helper.setText(R.id.tv_status, "提现失败");
            }

        } else if (setlecttype == 1) {//财务明细
            int type = item.getType();
            // Type 1 shows the entry with the reward layout and type 2 with the withdrawal layout;
            // any other type changes no sections.
            if (type == 1) {
                helper.getView(R.id.ll_tixian_log).setVisibility(View.GONE);
                helper.getView(R.id.rl_tixian).setVisibility(View.GONE);
                helper.getView(R.id.rl_tuiguang).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_tixian_view).setVisibility(View.GONE);
                helper.getView(R.id.rl_tuiguang_view).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_tuiguang_money, item.getMoney())
                        .setText(R.id.tv_tuiguang_time, item.getAdd_time())
                        .setText(R.id.tv_reward_name, item.getRemark());
                System.out.println("Nmmm===" + item.getRemark());
            } else if (type == 2) {
                helper.getView(R.id.rl_tixian).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_tixian_log).setVisibility(View.GONE);
                helper.getView(R.id.rl_tuiguang).setVisibility(View.GONE);
                helper.getView(R.id.rl_tixian_view).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_tuiguang_view).setVisibility(View.GONE);
                helper.setText(R.id.tv_tixina_money, item.getMoney())
                        .setText(R.id.tv_tixina_time, item.getAdd_time()).setText(R.id.tv_remark, item.getRemark());
            }
        }
    }

    /**
     * Only stores the new mode; rows already bound keep their old layout until they are bound
     * again.
     */
    public void updata(int setlecttype) {
        this.setlecttype = setlecttype;
    }
}
