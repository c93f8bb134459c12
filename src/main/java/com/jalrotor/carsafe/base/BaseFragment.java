/*
 * Base for app fragments. onCreateView initializes the OkGo client with the application and
 * inflates the subclass layout. onViewCreated then binds ButterKnife to the root view and calls
 * initView and initData in that order. It supplies a context that falls back to the application
 * once the fragment is detached, and a lazily built unique tag. Transition animations report their
 * start and end to overridable hooks, and helpers start activities.
 */
package com.jalrotor.carsafe.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.jalrotor.carsafe.MyApplication;
import com.lzy.okgo.OkGo;

/**
 * base fragment
 */

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    public static final String TAG_CONNECTOR = "-";
    private String UNIQUE_TAG;
    private int mContainerId;
    private boolean canUseEventBus;
    private boolean canUseButterKnife = true;
    private boolean canRecalculateLoadingFailedPosition = true;
    private TextView mLoadingFailedTextView;

    // 获取页面布局资源文件ID
    public abstract int getLayoutContentId();

    // 初始化布局控件
    public abstract void initView(View rootView);

    // 初始化数据
    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation and uses getActivity(), which is non-null while the fragment
        // is attached and creating its view.
        OkGo.getInstance().init(getActivity().getApplication());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutContentId(), container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Binding to rootView comes before initView so injected fields are already set.
        // disableButterKnife must be called before this point.
        initOtherData(rootView);
        initView(rootView);
        initData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    protected void enableEventBus() {
        canUseEventBus = true;
    }

    protected void disableButterKnife() {
        canUseButterKnife = false;
    }

    protected void disableRecalculateLoadingFailedPosition() {
        canRecalculateLoadingFailedPosition = false;
    }

    private void initOtherData(View rootView) {
        if (canUseButterKnife) {
            ButterKnife.bind(this, rootView);
        }
    }

    public String getUniqueTag() {
        if (UNIQUE_TAG == null) {
            // Built once and then reused. For example, class a.B with hash code 42 gives "a.B-42",
            // which stays the same for this instance.
            UNIQUE_TAG = getClass().getName() + TAG_CONNECTOR + hashCode();
        }
        return UNIQUE_TAG;
    }


    public int getContainerId() {
        return mContainerId;
    }

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    public Context getActivitySafely() {
        Context context = getActivity();
        if (context == null) {
            // After detach, getActivity() is null and the application context is returned instead,
            // so callers always get a Context that is not an Activity.
            context = MyApplication.mContext;
        }

        return context;
    }

    public Resources getResourcesSafely() {
        return getActivitySafely().getResources();
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int animResId) {
        Animation animation = null;

        try {
            // A missing or zero animResId makes loadAnimation throw; the exception is swallowed,
            // leaving animation null.
            animation = AnimationUtils.loadAnimation(getActivity(), animResId);
        } catch (Exception e) {
        }

        // 动画为null，直接回调
        if (animation == null) {
            // With no animation, the end hook fires at once with a null animation, and returning
            // null lets the framework use its default transition.
            onFragmentAnimationEnd(enter, null);
            return null;
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                onFragmentAnimationStart(enter, animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final View view = getView();
                if (view != null) {
                    // The end hook runs 100 ms later on the view's queue. It is skipped if the
                    // view is gone or the fragment is no longer added, so subclasses never act on
                    // a removed fragment.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                onFragmentAnimationEnd(enter, animation);
                            }
                        }
                    }, 100L);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return animation;
    }

    protected void onFragmentAnimationStart(boolean enter, Animation animation) {
    }

    protected void onFragmentAnimationEnd(boolean enter, Animation animation) {
    }

    @Override
    public void startActivity(Intent intent) {
        // Goes through getActivitySafely, so starting an activity after detach uses the
        // application context instead of failing because the fragment is not attached.
        getActivitySafely().startActivity(intent);
    }

    /**
     * 处理返回键按钮
     *
     * @return true，代表不让父类处理，false，则交由父类处理
     */
    public boolean onBackPressed() {
        return false;
    }

    //跳转
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        // The class is set against getActivity(), and the intent is then sent through this class's
        // startActivity override above.
        intent.setClass(getActivity(), pClass);
        startActivity(intent);
    }

    //携带数据传递
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        intent.putExtras(pBundle);
        startActivity(intent);
    }
}
