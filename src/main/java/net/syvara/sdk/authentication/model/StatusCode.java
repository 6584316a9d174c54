/*
 * Maps each authentication outcome to a numeric code and a fixed message text. The message map is
 * built on the first getMap call, or again whenever init is called directly. Entries are keyed by
 * constant, so no lookup by number exists here.
 */
package net.syvara.sdk.authentication.model;

import java.util.HashMap;
import java.util.Map;

public class StatusCode {
	
	public enum StatusCodeEnum {
		
		AUTHENTICATION_OK(200),
		BAD_REQUEST_MISSING_PARAMETERS(400),
		AUTHENTICATION_FAILED(401);
		
		private int value;
		StatusCodeEnum(int value){
			this.value = value;
		}
		public int getValue(){
			return value;
		}	
		
	}
	
	private static Map<StatusCodeEnum, String> map;
	
	public static void init()
	 {		map = new HashMap<StatusCodeEnum, String>();
			map.put(StatusCodeEnum.AUTHENTICATION_OK, "authentication request success");
			map.put(StatusCodeEnum.BAD_REQUEST_MISSING_PARAMETERS, "got authentication request with user or password NULL");
			map.put(StatusCodeEnum.AUTHENTICATION_FAILED, "authentication request failed");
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
