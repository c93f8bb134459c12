// Stand-in for the AMap navigation SDK's com.amap.api.navi.model.AMapNaviLocation (that SDK needs a
// native renderer and cannot run here). The app uses it only as a callback parameter type.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
