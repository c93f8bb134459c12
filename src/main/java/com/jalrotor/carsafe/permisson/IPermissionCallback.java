/*
 * Callback receiving the request code, permissions and grant results of a permission request.
 */
package com.jalrotor.carsafe.permisson;

public interface IPermissionCallback {
	void onPermissionCallback(int requestCode, String[] permissions, int[] grantResults);
}
