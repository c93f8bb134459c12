// Stand-in for the AMap navigation SDK's com.amap.api.navi.AmapNaviPage (that SDK needs a native
// renderer and cannot run here). showRouteActivity opens no page: it keeps the route asked for
// (start and end Poi with their LatLng) in lastParams, where a run can read it.
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    /** The last route asked for, or null. */
    public static volatile AmapNaviParams lastParams;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        lastParams = params;
        Log.i("AmapNaviPage", "route asked for: " + params);
    }

    public static AmapNaviParams getLastParams() {
        return lastParams;
    }
}
