// Stand-in for JsBridge's com.github.lzyzsd.jsbridge.BridgeHandler (that library is not served):
// handles one message sent by the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
