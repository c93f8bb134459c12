package com.jalrotor.carsafe.wight;

/**
 * Receives the value a page function returned to DWebView.callHandler.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
