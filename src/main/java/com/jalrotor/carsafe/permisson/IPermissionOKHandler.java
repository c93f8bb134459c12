/*
 * Outcome callbacks for a permission check; in this code only PermissionUtilNew.checkPermissions
 * calls the failure one.
 */
package com.jalrotor.carsafe.permisson;

public interface IPermissionOKHandler {
	void permissionOkHandler();
	void permissionFailHandler();
}
