/*
 * Wraps a single UserPermissionWs in a public field set by the constructor.
 */
package net.syvara.sdk.orchestrator.model;

import net.syvara.model.generic.UserPermissionWs;

public class UserPermissionObj {

	  public UserPermissionWs userPermission;

	  public UserPermissionObj(UserPermissionWs userPermission) {
		this.userPermission = userPermission;
	}
	
}
