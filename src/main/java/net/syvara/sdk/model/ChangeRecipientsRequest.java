package net.syvara.sdk.model;

import java.util.LinkedList;

import net.syvara.model.generic.UserPermissionWs;

/**
 * ChangeRecipientsRequest class.
 */
public class ChangeRecipientsRequest {

	/** The view obj. */
	public View viewObj;
	
	/** The user permission list. */
	public LinkedList<UserPermissionWs> userPermissionList;
	
	/** The type. */
	public int type;

	/**
	 * Instantiates a new change recipients request.
	 *
	 * @param viewObj the view obj
	 * @param userPermissionList the user permission list
	 * @param type the type
	 */
	public ChangeRecipientsRequest(View viewObj, LinkedList<UserPermissionWs> userPermissionList, int type) {
		this.viewObj = viewObj;
		this.userPermissionList = userPermissionList;
		// type is not checked here; any int is accepted and passed through unchanged.
		this.type = type;
	}
	

}
