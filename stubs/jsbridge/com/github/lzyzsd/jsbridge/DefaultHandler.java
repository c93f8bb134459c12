// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.DefaultHandler (that library is not served):
// answers every message the page sends with a fixed reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
