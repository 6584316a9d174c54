package net.syvara.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * This class defines the Sdk status code returned by operations in the SDK.
 */
public enum StatusCode {

	/**
	 * Operation completed successfully.
	 */
	OK(200),

	/**
	 * Found.
	 */
	FOUND(302),

	/**
	 * Operation failed
	 */
	NOT_OK(400),
	/**
	 * Missing role. Authorization error.
	 */
	AUTHORIZATION_ERROR(401),
	/**
	 * Wrong next number.
	 */
	WRONG_NEXT_NUMBER(403),
	/**
	 * The requested resource cannot be found.
	 */
	NOT_FOUND(404),
	/**
	 * The User to whom i'm trying to lock has already locked it.
	 */
	SC_CONFLICT(409),
	/**
	 * Error in crypto operation generic.
	 */
	FAILED_DECRYPT_DATA(500),
	/**
	 * Failed extract data view from view server.
	 */
	ERROR_RETRIEVE_DATA(501),
	/**
	 * The operation did not complete totally.
	 */
	PARTIAL_FAILURE(502),
	/**
	 * Sdk generic error.
	 */
	GENERIC_ERROR(600),
	/**
	 * Failed to publish data to view server.
	 */
	PUSH_DATA_ERROR(601),
	/**
	 * Failed to send event user.
	 */
	SEND_EVENT_ERROR(602);

	/**
	 * The value.
	 */
	private int value;

	/**
	 * The map values.
	 */
	private static Map<Integer, StatusCode> map = new HashMap<Integer, StatusCode>();

	/**
	 * The map description.
	 */
	private static Map<StatusCode, String> mapDescription;

	/**
	 * Instantiates a new status code.
	 *
	 * @param value
	 *            the value
	 */
	StatusCode(final int value) {
		this.value = value;
	}

	/**
	 * Return the enum value.
	 *
	 * @return the value value
	 */
	public int getValue() {
		return value;
	}

	/*
	 * Static block.
	 */
	static {
		// Static initializers run in textual order, so this block runs after the enum constants
		// and the map initializer. Moving it above the map declaration would make it write to a
		// null map.
		for (StatusCode t : StatusCode.values()) {
			// Each code has its own value, so each one can be looked up.
			map.put(t.getValue(), t);
		}
	}

	/**
	 * Return form value of the subclass.
	 *
	 * @param val
	 *            number of the enum.
	 * @return the enum refer to the HTML Code.
	 */
	public static StatusCode lookup(final int val) {
		// Returns null for any value not declared above, e.g. 405.
		return map.get(val);
	}

	/**
	 * return a map with all StatusCode and relative description.
	 *
	 * @return the map
	 */
	public static synchronized Map<StatusCode, String> getMap() {

		// Built on first call; later calls return the same map instance.
		if (mapDescription == null) {
			init();
		}

		return mapDescription;

	}

	/**
	 * Init the description map for status code. Called lazily by getMap.
	 */
	public static synchronized void init() {
		// Each call replaces the map with a new instance, so a caller still holding the old map
		// keeps the previous object.
		mapDescription = new HashMap<StatusCode, String>();
		mapDescription.put(StatusCode.OK, "success");
		mapDescription.put(StatusCode.FOUND, "found. ");
		mapDescription.put(StatusCode.NOT_OK, "operation failed. ");
		mapDescription.put(StatusCode.AUTHORIZATION_ERROR, "authorization error. ");
		mapDescription.put(StatusCode.WRONG_NEXT_NUMBER, "wrong next number. ");
		mapDescription.put(StatusCode.NOT_FOUND, "not found. ");
		mapDescription.put(StatusCode.FAILED_DECRYPT_DATA, "failed decrypt data. ");
		mapDescription.put(StatusCode.ERROR_RETRIEVE_DATA, "error in retrieve data. ");
		mapDescription.put(StatusCode.PARTIAL_FAILURE, "partial failure. ");
		mapDescription.put(StatusCode.GENERIC_ERROR, "generic error. ");
		mapDescription.put(StatusCode.PUSH_DATA_ERROR, "push data error. ");
		mapDescription.put(StatusCode.SEND_EVENT_ERROR, "send event error. ");
		mapDescription.put(StatusCode.SC_CONFLICT, "You can not lock the shared object, this is already locked by the user ");
	}

}
