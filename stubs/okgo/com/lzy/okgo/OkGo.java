// Stand-in for OkGo 3.x's com.lzy.okgo.OkGo (that library is not served). Only init is called;
// the HTTP work itself is done by the app's utils.OkGoUtils over okhttp.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }
}
