package com.jalrotor.carsafe.wight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The one drop-down popup of the filter bars: init puts a new content view in it (closing the
 * one shown), showAsDropDown opens it under a view, dismiss closes it.
 */
public class PopupWindowManager {

    private static PopupWindowManager instance;

    private PopupWindow popupWindow;

    private PopupWindowManager() {
    }

    public static PopupWindowManager getInstance() {
        if (instance == null) {
            instance = new PopupWindowManager();
        }
        return instance;
    }

    public PopupWindowManager init(View contentView) {
        dismiss();
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Forget the popup once it is closed, so it keeps no screen alive.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow == window) {
                    popupWindow = null;
                }
            }
        });
        popupWindow = window;
        // A background is needed for a touch outside to close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
