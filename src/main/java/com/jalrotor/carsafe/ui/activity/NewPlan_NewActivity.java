/*
 * Runs a four-step car plan wizard with info, appearance, insurance and verify steps, showing one
 * step fragment at a time inside tabContent under a header of dots, lines and labels. EventBus
 * events move between steps: type 0 goes back one step, type 1 goes forward, and a verify event of
 * type 3 closes the screen. The activity keeps shared state from the launch intent (ID and the
 * edit flag ifChange) and from events (carInfoBean, plan_id3 and hz_price), and copies it into
 * each fragment's arguments when that fragment is first created. It registers on the default bus
 * in onCreate and unregisters in onDestroy.
 */
package com.jalrotor.carsafe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.base.BaseActivity;
import com.jalrotor.carsafe.bean.CarInfoBean;
import com.jalrotor.carsafe.event.EventUtil;
import com.jalrotor.carsafe.ui.fragment.NewPlan_CarAppearnceFragment;
import com.jalrotor.carsafe.ui.fragment.NewPlan_CarInfoFragment;
import com.jalrotor.carsafe.ui.fragment.NewPlan_CarInsuranceFragment;
import com.jalrotor.carsafe.ui.fragment.NewPlan_CarVerifyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPlan_NewActivity extends BaseActivity {


    /**
     * Header views filled in by the matching ViewBinding: four labels, four step dots and three
     * connector lines. clearType greys them all and setTabSelection turns the steps up to the
     * current one red.
     */
    @BindView(R.id.carinfo)
    TextView carinfo;
    @BindView(R.id.carappearance)
    TextView carappearance;
    @BindView(R.id.carinsurance)
    TextView carinsurance;
    @BindView(R.id.cariverify)
    TextView cariverify;
    @BindView(R.id.iv_carinfo)
    ImageView ivCarinfo;
    @BindView(R.id.iv_carappearance)
    ImageView ivCarappearance;
    @BindView(R.id.iv_carinsurance)
    ImageView ivCarinsurance;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    /**
     * Container that every step fragment is added into, so only one should be visible after a
     * transaction commits.
     */
    @BindView(R.id.tab_content)
    FrameLayout tabContent;
    @BindView(R.id.iv_cariverify)
    ImageView ivCariverify;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @BindView(R.id.fl_back)
    FrameLayout flBack;

    /**
     * Plan id from the launch intent's "plan_id" extra; it stays 0 when the extra is absent and is
     * passed only to the info fragment.
     */
    public int ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While registered, the @Subscribe methods below receive events posted on the default bus;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutContentId() {
        return R.layout.newplan_newactivity;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // A present "plan_id" extra puts the wizard in edit mode, which changes what the info and
        // verify fragments receive as arguments.
        if (intent.hasExtra("plan_id")) {
            ID = intent.getExtras().getInt("plan_id");
            
            ifChange = true;
        }

        // fragmentmanager has to be set before setTabSelection, which begins a transaction on it;
        // the wizard always opens on step 0.
        fragmentmanager = getSupportFragmentManager();
        setTabSelection(0);
    }

    @Override
    public void initData() {

    }

    @BindView(R.id.iv_white_back)
    ImageView ivWhiteBack;

    /**
     * Each step fragment stays null until its first visit, is then created once and reused;
     * hideFragments relies on those nulls.
     */
    private FragmentManager fragmentmanager;
    /**
     * Replaced on each setTabSelection call and committed at the end of that call.
     */
    private FragmentTransaction fragmentTransaction;
    private NewPlan_CarInfoFragment carInfoFragment;
    private NewPlan_CarAppearnceFragment appearnceFragment;
    private NewPlan_CarInsuranceFragment carInsuranceFragment;
    private NewPlan_CarVerifyFragment carVerifyFragment;

    @OnClick(R.id.fl_back)
    public void onClick() {
        finish();
    }

    /**
     * Latest car data, taken from a type 1 info or insurance event; it becomes the "carInfo"
     * argument of the appearance and insurance fragments, and of the verify fragment in edit mode.
     */
    private CarInfoBean carInfoBean;

    /**
     * True only when the launch intent carried "plan_id".
     */
    private boolean ifChange = false;

    /**
     * A type 1 info event stores the car data and moves to step 1; other types are ignored. It
     * runs on the main thread, where the fragment manager is driven.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCarInfo(EventUtil.EventCarInfo eventCarInfo) {
        // Type 1 means forward from step 0 to step 1; the bean must be stored first so the
        // appearance fragment gets it on creation.
        if (eventCarInfo.getType() == 1) {
            carInfoBean = eventCarInfo.getCarInfoBean();
            System.out.println("获取新增字段" + plan_id);
            setTabSelection(1);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCarInsurance(EventUtil.EventCarInsurance eventCarInsurance) {
        // Type 0 returns to step 0, type 1 stores the bean and advances to step 2; other types are
        // ignored.
        switch (eventCarInsurance.getType()) {
            case 0:
                setTabSelection(0);
                break;

            case 1:
                if (ifChange){
                    carInfoBean = eventCarInsurance.getCarInfoBean();

                }else {
                    carInfoBean = eventCarInsurance.getCarInfoBean();
                }
                

                setTabSelection(2);
                break;
        }
    }

    public int plan_id;
    /**
     * Plan id and price from the appearance step's type 1 event; the verify fragment receives them
     * only when not in edit mode.
     */
    public int plan_id3;
    public double hz_price;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCarAppearnce(EventUtil.EventCarAppearnce eventCarAppearnce) {
        // Type 0 returns to step 1; type 1 records plan id and price before advancing to step 3,
        // so they are set when the verify fragment is built.
        switch (eventCarAppearnce.getType()) {
            case 0:
                setTabSelection(1);
                break;

            case 1:
                plan_id3 = eventCarAppearnce.getPlanId();
                hz_price = eventCarAppearnce.getHz_price();
                setTabSelection(3);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCarVerify(EventUtil.EventCarVerify eventCarVerify) {
        // Type 0 returns to step 2, type 3 closes the activity; any other type does nothing.
        switch (eventCarVerify.getType()) {
            case 0:
                setTabSelection(2);
                break;

            case 3:
                finish();
                break;
        }
    }


    /**
     * Switches the four-step wizard to the step at index 0 to 3; any other index only clears the
     * header and hides every fragment. Event handlers call this on the main thread, where
     * runOnUiThread runs each view change at once, and the fragment transaction is built and
     * committed directly.
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearType();
        // Hiding every existing fragment first leaves only the chosen one visible after commit.
        // For example, going from step 2 back to 1 hides the insurance fragment and shows the
        // existing appearance fragment.
        fragmentTransaction = fragmentmanager.beginTransaction();
        hideFragments(fragmentTransaction);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scrolls back to the top so each step starts at its beginning.
                nestedscrollview.fullScroll(View.FOCUS_UP);
            }
        });
        switch (index) {
            case 0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCarinfo.setImageResource(R.mipmap.zu);
                        carinfo.setTextColor(getResources().getColor(R.color.color_red_E22));
                    }
                });
                // Arguments are set only when a fragment is created, so on a revisit it keeps the
                // values it first got; a carInfoBean stored later is not passed to an existing
                // fragment.
                if (carInfoFragment == null) {
                    carInfoFragment = new NewPlan_CarInfoFragment();


                    Bundle bundle = new Bundle();
                    bundle.putInt("plan_id", ID);
                    bundle.putBoolean("ifChange", ifChange);

                    carInfoFragment.setArguments(bundle);


                    // The tags "info", "appearance", "insurance" and "verify" let each fragment be
                    // found by tag in the manager.
                    fragmentTransaction.add(R.id.tab_content, carInfoFragment, "info");
                } else {
                    fragmentTransaction.show(carInfoFragment);
                }
                break;
            case 1:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The header pattern for step k: earlier dots use red_yuan, dot k uses zu,
                        // and lines and labels up to k turn red. Here k is 1, so only line1 turns
                        // red.
                        ivCarinfo.setImageResource(R.mipmap.red_yuan);
                        ivCarappearance.setImageResource(R.mipmap.zu);
                        line1.setBackgroundResource(R.color.color_red_E22);
                        carinfo.setTextColor(getResources().getColor(R.color.color_red_E22));
                        carappearance.setTextColor(getResources().getColor(R.color.color_red_E22));
                    }
                });
                if (appearnceFragment == null) {
                    appearnceFragment = new NewPlan_CarAppearnceFragment();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carInfo", carInfoBean);

                    appearnceFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.tab_content, appearnceFragment, "appearance");
                } else {
                    fragmentTransaction.show(appearnceFragment);
                }
                break;
            case 2:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCarinfo.setImageResource(R.mipmap.red_yuan);
                        ivCarappearance.setImageResource(R.mipmap.red_yuan);
                        ivCarinsurance.setImageResource(R.mipmap.zu);
                        line1.setBackgroundResource(R.color.color_red_E22);
                        line2.setBackgroundResource(R.color.color_red_E22);
                        carinfo.setTextColor(getResources().getColor(R.color.color_red_E22));
                        carappearance.setTextColor(getResources().getColor(R.color.color_red_E22));
                        carinsurance.setTextColor(getResources().getColor(R.color.color_red_E22));
                    }
                });
                if (carInsuranceFragment == null) {
                    carInsuranceFragment = new NewPlan_CarInsuranceFragment();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carInfo", carInfoBean);

                    carInsuranceFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.tab_content, carInsuranceFragment, "insurance");
                } else {
                    fragmentTransaction.show(carInsuranceFragment);
                }
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCarinfo.setImageResource(R.mipmap.red_yuan);
                        ivCarappearance.setImageResource(R.mipmap.red_yuan);
                        ivCarinsurance.setImageResource(R.mipmap.red_yuan);
                        ivCariverify.setImageResource(R.mipmap.zu);
                        line1.setBackgroundResource(R.color.color_red_E22);
                        line2.setBackgroundResource(R.color.color_red_E22);
                        line3.setBackgroundResource(R.color.color_red_E22);
                        carinfo.setTextColor(getResources().getColor(R.color.color_red_E22));
                        carappearance.setTextColor(getResources().getColor(R.color.color_red_E22));
                        carinsurance.setTextColor(getResources().getColor(R.color.color_red_E22));
                        cariverify.setTextColor(getResources().getColor(R.color.color_red_E22));
                    }
                });
                if (carVerifyFragment == null) {
                    carVerifyFragment = new NewPlan_CarVerifyFragment();

                    Bundle bundle = new Bundle();
                    // In edit mode verify gets the car bean; otherwise it gets the plan id and
                    // price from the appearance step.
                    if (ifChange) {
                        bundle.putBoolean("ifChange", ifChange);
                        bundle.putSerializable("carInfo", carInfoBean);
                    } else {
                        bundle.putInt("planId", plan_id3);
                        bundle.putDouble("hz_price", hz_price);
                        bundle.putBoolean("ifChange", ifChange);
                    }

                    carVerifyFragment.setArguments(bundle);

                    fragmentTransaction.add(R.id.tab_content, carVerifyFragment, "verify");
                } else {
                    fragmentTransaction.show(carVerifyFragment);
                }
                break;
        }
        // The commit goes through even if the activity state was already saved, at the cost of
        // losing this change if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 清除掉所有的选中状态。
     */
    private void clearType() {
        // Greys the whole header before setTabSelection recolours it. Both post through
        // runOnUiThread, so on the main thread they run in call order: grey first, then red.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivCarinfo.setImageResource(R.mipmap.yuan_hui);
                ivCarappearance.setImageResource(R.mipmap.yuan_hui);
                ivCarinsurance.setImageResource(R.mipmap.yuan_hui);
                ivCariverify.setImageResource(R.mipmap.yuan_hui);
                line1.setBackgroundResource(R.color.color_hui);
                line2.setBackgroundResource(R.color.color_hui);
                line3.setBackgroundResource(R.color.color_hui);
                carinfo.setTextColor(getResources().getColor(R.color.color_hui));
                carappearance.setTextColor(getResources().getColor(R.color.color_hui));
                carinsurance.setTextColor(getResources().getColor(R.color.color_hui));
                cariverify.setTextColor(getResources().getColor(R.color.color_hui));
            }
        });

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks skip steps that have not been visited yet.
        if (carInfoFragment != null) {
            transaction.hide(carInfoFragment);
        }
        if (appearnceFragment != null) {
            transaction.hide(appearnceFragment);
        }
        if (carInsuranceFragment != null) {
            transaction.hide(carInsuranceFragment);
        }
        if (carVerifyFragment != null) {
            transaction.hide(carVerifyFragment);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
