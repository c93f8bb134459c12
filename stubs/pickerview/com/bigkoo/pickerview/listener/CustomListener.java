// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (that library is
// not served): handed the inflated custom layout so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
