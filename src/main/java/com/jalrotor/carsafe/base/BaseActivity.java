/*
 * Supplies the common screen lifecycle: onCreate sets the subclass layout, binds ButterKnife
 * views, then calls initView and initData in that order. Every time resources are read it resets a
 * non-default font scale, so text ignores the system font-size setting. When enabled, it hides the
 * soft keyboard on touches outside the focused text field. It also offers helpers to start
 * activities, check GPS and make the status bar transparent. Subclasses change behaviour through
 * the enable/disable methods, which set flags that are read later.
 */
package com.jalrotor.carsafe.base;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jalrotor.carsafe.receiver.NetworkChangeReceiver;

/**
 * base activity
 *
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Page transition kinds passed to setPageJumpType; DEFAULT_JUMP_TYPE is the starting value of
     * mPageJumpType.
     */
    public static final int NONE_JUMP_TYPE = 0;
    public static final int DEFAULT_JUMP_TYPE = 1;
    public static final int BOTTOM_JUMP_TYPE = 2; // 底部推出动画
    public static final int RIGHT_IN_LEFT_OUT_TYPE = 3;
    public static final int ALPHA_ANIMATION_TYPE = 4; // 渐变动画

    private static final String TAG = "BaseActivity";
    private static boolean canUseAndroidLOLLIPOPAnim = false;
    private boolean canUseEventBus;
    private boolean canHiddenSoftKeyboardOnTouch;
    /**
     * Defaults to true. disableButterKnife only takes effect if it runs before onCreate reaches
     * initOtherData, that is before super.onCreate.
     */
    private boolean canUseButterKnife = true;
    private TextView mLoadingFailedTextView;
    private NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();
    private int mPageJumpType = DEFAULT_JUMP_TYPE;

    // 获取子Activity页面布局资源文件ID
    public abstract int getLayoutContentId();

    // 初始化布局控件
    public abstract void initView();

    // 初始化数据
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int layoutId = getLayoutContentId();
        // A layout id of 0 or less skips setContentView, so a subclass can set its content itself.
        // ButterKnife binding then finds no views until a layout is set.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Binding comes before initView so that injected view fields are already filled when
        // initView uses them.
        initOtherData();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect. It resets the scale before the
        // framework processes the change.
        if (newConfig.fontScale != 1) { // 非默认值
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // For example, a system font scale of 1.3 makes this branch replace the configuration with
        // defaults, which sets fontScale back to 1. Every later read then sees 1 and skips the
        // reset.
        if (resources.getConfiguration().fontScale != 1) { // 非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults(); // 设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }

    private void initOtherData() {
        if (canUseButterKnife) {
            ButterKnife.bind(this);
        }
    }

    public void setPageJumpType(int pageJumpType) {
        mPageJumpType = pageJumpType;
    }

    protected void enableEventBus() {
        canUseEventBus = true;
    }

    protected void enableHiddenSoftKeyboardOnTouch() {
        canHiddenSoftKeyboardOnTouch = true;
    }

    protected void disableButterKnife() {
        canUseButterKnife = false;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startActivityForLOLLIPOP(Intent intent) {
        super.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startActivityForResultForLOLLIPOP(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startActivityTransitionViewsForLOLLIPOP(Intent intent, View... views) {
        // A null or empty views array starts nothing at all. No intent is sent without shared
        // elements.
        if (views != null && views.length > 0) {
            int size = views.length;
            Pair[] pairs = new Pair[size];
            for (int i = 0; i < size; i++) {
                View view = views[i];
                // Each view is paired with its own transition name. A view whose name is unset
                // gives a null name in its pair.
                pairs[i] = Pair.create(view, view.getTransitionName());
            }

            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startActivityForResultTransitionViewsForLOLLIPOP(Intent intent, int requestCode, View... views) {
        // As above, nothing is started when no views are passed, so the request code never reaches
        // onActivityResult.
        if (views != null && views.length > 0) {
            int size = views.length;
            Pair[] pairs = new Pair[size];
            for (int i = 0; i < size; i++) {
                View view = views[i];
                pairs[i] = Pair.create(view, view.getTransitionName());
            }

            startActivityForResult(intent, requestCode,
                    ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every touch, so enableHiddenSoftKeyboardOnTouch can be called at any point in
        // the lifecycle. Only ACTION_DOWN is inspected, so the keyboard is hidden once per
        // gesture.
        if (canHiddenSoftKeyboardOnTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * on-window rectangle; any other focus returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            // The comparisons are strict. For a field with left 100 and width 200 (right 300), a
            // touch at x 350, or exactly at x 100 or 300, counts as outside and hides the
            // keyboard.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }

        // 如果焦点不是EditText则忽略
        return false;
    }

    //获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A view no longer attached to a window has a null token, and then nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v == null) {
            // When nothing has focus, a new View is used so v is never null when its token is
            // read.
            v = new View(this);
        }

        imm.hideSoftInputFromWindow(v.getWindowToken(),
                0);
    }

    //跳转
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
    }

    //携带数据传递
    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        // The bundle's extras are copied into the intent, so the target reads them from
        // getIntent().getExtras().
        intent.putExtras(pBundle);
        startActivity(intent);
    }

    //判断GPS模块是否开启
    public boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Reports only the GPS provider's setting. Network-based location being on does not make
        // this true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 设置全透状态栏
     *
     * @param activity
     */
    public void fullScreen(Activity activity) {
        // Below API 19 the window is left unchanged. API 19–20 gets a translucent status bar, and
        // API 21 and up lays content under a fully transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);

            }

        }
    }

    /**
     * Defaults to false; a subclass overrides it to return true.
     */
    public boolean canShowLoginPage() {
        return false;
    }

}
