/*
 * Wraps PermissionHelper to run an action once one or several permissions are held, requesting
 * them first when needed. With the permissions already held the handler runs at once; otherwise it
 * runs from the result callback, and a denial is reported by a toast built from the no_permission
 * string and the permissions' descriptions. Every request here uses request code 1, and
 * permissionFailHandler is never called.
 */
package com.jalrotor.carsafe.permisson;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.jalrotor.carsafe.R;
import com.jalrotor.carsafe.utils.CommonToast;

public class PermissionUtil {

	public static void checkPermission(final Activity context, final String permission, final IPermissionOKHandler handler) {
		if(!PermissionHelper.getInstance().hasSelfPermission(context, permission)) {
			PermissionHelper.getInstance().requestPermissions(context, 1, new IPermissionCallback() {

				@Override
				public void onPermissionCallback(int requestCode, String[] permissions, int[] grantResults) {
					// Only the first result is read, matching the single permission requested.
					boolean success = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					if(success) {
						handler.permissionOkHandler();
					}
					else {
						String content = String.format(context.getString(R.string.no_permission), PermissionRequest.getPermissionDescription(permission));
						CommonToast.showShot(context, content);
					}
				}
				
			}, permission);
		}
		else {
			handler.permissionOkHandler();
		}
	}
	
	public static void checkPermissions(final Activity context, final IPermissionOKHandler handler, final String... permissions) {
		if(!PermissionHelper.getInstance().hasSelfPermissions(context, permissions)) {
			Log.e("MBaseActivity", "checkPermissions: not hasSelfPermissions" );
			PermissionHelper.getInstance().requestPermissions(context, 1, new IPermissionCallback() {

				@Override
				public void onPermissionCallback(int requestCode, String[] permissions, int[] grantResults) {
					// Starts true and turns false at the first result not granted, so results
					// [granted, denied] fail the check; an empty results array leaves it true.
					boolean success = true;
					for(int result : grantResults) {
						Log.e("MBaseActivity", "onPermissionCallback: "+result);
						if(result != PackageManager.PERMISSION_GRANTED) {
							success = false;
							break;
						}
					}

					Log.e("MBaseActivity", "checkPermissions: not hasSelfPermissions"+success );
					if(success) {
						handler.permissionOkHandler();
					}
					else {
						// The message lists descriptions of all permissions reported in the
						// callback, not only the denied ones.
						String contents = String.format(context.getString(R.string.no_permission), PermissionRequest.getPermissionDescriptions(permissions));
						CommonToast.showShot(context, contents);
					}
				}
				
			}, permissions);
		}
		else {
			Log.e("MBaseActivity", "checkPermissions: hasSelfPermissions" );
			handler.permissionOkHandler();
		}
	}
	
	
}
