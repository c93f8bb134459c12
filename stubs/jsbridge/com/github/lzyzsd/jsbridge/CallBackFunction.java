// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.CallBackFunction (that library is not
// served): the answer to a message from the page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
