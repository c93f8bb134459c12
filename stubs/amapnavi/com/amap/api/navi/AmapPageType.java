// Stand-in for the AMap navigation SDK's com.amap.api.navi.AmapPageType (that SDK needs a native
// renderer and cannot run here): which page opens first.
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
