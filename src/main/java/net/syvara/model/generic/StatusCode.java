/*
 * Pairs each response status with an int code and a fixed message. The codes live in
 * StatusCodeEnum, the messages in a static map that getMap builds on first use by calling init;
 * both methods are synchronized on the class, so two threads cannot build the map at once.
 */
package net.syvara.model.generic;

import java.util.HashMap;
import java.util.Map;

public class StatusCode {
	
	/**
	 * Null until the first call to init or getMap.
	 */
	private static Map<StatusCodeEnum, String> map;
	
	public enum StatusCodeEnum {
		OK(200),
		BAD_REQUEST_MISSING_PARAMETERS(400),
		AUTHENTICATION_FAILED(401),
		FILE_SENT_WAS_NULL_OR_OPTIONAL(402),
		BAD_SEQUENCE_NUMBER(403),
		FILESYSTEM_ERROR_SAVE_FILE_FULL(404),
		FILESYSTEM_ERROR_SAVE_FILE_DELTA(405),
		FILESYSTEM_ERROR_SAVE_FILE_OPT(406),
		BAD_FILE_TYPE(407),
		AUTHORIZATION_FAILED(408),
		FILESYSTEM_NO_SUCH_VIEW(409),
		/**
		 * Codes run 200, then 400 to 409, then jump to 416; the message map is keyed by constant,
		 * not by code.
		 */
		AUTHORIZATION_FAILED_LOCK_COEDIT(416);
		
		private int value;
		StatusCodeEnum(int value) {
			this.value = value;
		}
		public int getValue() {
			return value;
		}
	}
 
	/**
	 * Each call replaces the map with a new one, so a map returned earlier by getMap keeps its old
	 * contents.
	 */
	public static synchronized void init() {
		map = new HashMap<StatusCodeEnum, String>();
		map.put(StatusCodeEnum.OK, "request success.");
		map.put(StatusCodeEnum.BAD_REQUEST_MISSING_PARAMETERS, "missing mandatory parameter to process request. ");
		map.put(StatusCodeEnum.AUTHENTICATION_FAILED, "Authentication request failed. Check AuthenticationResponse for details.");
		map.put(StatusCodeEnum.FILE_SENT_WAS_NULL_OR_OPTIONAL, "Push failed. file sent to server was either null or FileType.OPTIONAL");
		map.put(StatusCodeEnum.BAD_SEQUENCE_NUMBER, "Bad Sequence number on request.");
		map.put(StatusCodeEnum.FILESYSTEM_ERROR_SAVE_FILE_FULL, "Push failed. Filesystem error saving full file.");
		map.put(StatusCodeEnum.FILESYSTEM_ERROR_SAVE_FILE_DELTA, "Push failed. Filesystem error saving delta file.");
		map.put(StatusCodeEnum.FILESYSTEM_ERROR_SAVE_FILE_OPT, "Push failed. Filesystem error saving optional file.");
		map.put(StatusCodeEnum.BAD_FILE_TYPE, "Bad File Type.");
		map.put(StatusCodeEnum.AUTHORIZATION_FAILED, "SyvaRa View Server: unable to authorize. Check AuthorizationResponse for details.");
		map.put(StatusCodeEnum.FILESYSTEM_NO_SUCH_VIEW, "SyvaRa View Server: No such view on this server. ");
		map.put(StatusCodeEnum.AUTHORIZATION_FAILED_LOCK_COEDIT, "Authorization request failed. The requester must lock the coediting object.");
	}
	
	public static synchronized Map<StatusCodeEnum, String> getMap() {
		if(map==null) {
			init();
		}
		// Returns the shared HashMap itself, so a caller's put or remove changes what every other
		// caller sees.
		return map;
	}

}
