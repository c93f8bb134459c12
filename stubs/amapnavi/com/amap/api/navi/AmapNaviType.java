// Stand-in for the AMap navigation SDK's com.amap.api.navi.AmapNaviType (that SDK needs a native
// renderer and cannot run here): the way of travel.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
