/*
 * Lists authorization outcomes with numeric codes and keeps a message for each of the eight
 * constants, built lazily on the first getMap call. Codes 402 to 406 each name the kind of request
 * that was refused.
 */
package net.syvara.sdk.authorization.model;

import java.util.HashMap;
import java.util.Map;

public class StatusCode {
	
	public enum StatusCodeEnum {
		
		AUTHORIZATION_OK(200),
		BAD_REQUEST_MISSING_PARAMETERS(400),
		AUTHORIZATION_FAILED(401),
		/**
		 * These numbers overlap the SDK-wide StatusCode enum with other meanings; 403 is
		 * WRONG_NEXT_NUMBER there, so a number alone does not tell which enum it came from.
		 */
		AUTHORIZATION_FAILED_NEW_VIEW(402),
		AUTHORIZATION_FAILED_UPDATE_VIEW(403),
		AUTHORIZATION_FAILED_IMPORT_VIEW(404),
		AUTHORIZATION_FAILED_REFRESH_VIEW(405),
		AUTHORIZATION_FAILED_UNKNOWN_REQUEST(406);
		
		private int value;
		StatusCodeEnum(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}	
		
	}
	
	private static Map<StatusCodeEnum, String> map;
	
	/**
	 * Builds a new map on every call, replacing any earlier one.
	 */
	public static void init()
	 {		map = new HashMap<StatusCodeEnum, String>();
			map.put(StatusCodeEnum.AUTHORIZATION_OK, "Authorization request success");
			map.put(StatusCodeEnum.BAD_REQUEST_MISSING_PARAMETERS, "got Authorization request with user or password NULL");
			map.put(StatusCodeEnum.AUTHORIZATION_FAILED, "Authorization request failed");
			map.put(StatusCodeEnum.AUTHORIZATION_FAILED_NEW_VIEW, "Authorization request failed. Sender and all recipients MUST belong to the same workgroup. ");
			map.put(StatusCodeEnum.AUTHORIZATION_FAILED_UPDATE_VIEW, "Authorization request failed. requester must be the sender of the view and/or view belongs workgroup in which requester is not allowed.");
			// Import and refresh failures share the same message text, so only the enum constant
			// tells them apart.
			map.put(StatusCodeEnum.AUTHORIZATION_FAILED_IMPORT_VIEW, "Authorization request failed. view belongs workgroup in which requester is not allowed. ");
			map.put(StatusCodeEnum.AUTHORIZATION_FAILED_REFRESH_VIEW, "Authorization request failed. view belongs workgroup in which requester is not allowed. ");
			map.put(StatusCodeEnum.AUTHORIZATION_FAILED_UNKNOWN_REQUEST, "authorization denied due to unknown authorizationRequest");
	 }

	/**
	 * @return the map
	 */
	public static Map<StatusCodeEnum, String> getMap() {
		if (map == null) {
			init();
		}
		return map;
	}
	
}
