/*
 * Notification kinds with fixed integer codes 0 to 5, indexed by code in a map filled once when
 * the enum loads.
 */
package net.syvara.sdk.sbc.model;

import java.util.HashMap;
import java.util.Map;

public enum NotificationType {
	NEW_VIEW(0),
	UPDATE_VIEW(1),
	CHANGE_RECIPIENTS(2),
	DELETED_USER(3),
	UPDATE_FORM(4),
	DELETE_METADATA(5);
	
	private int val;
	public int getVal() { return this.val; }
	
	NotificationType(int val) { this.val = val; }
	
	private static final Map<Integer, NotificationType> map = new HashMap<Integer, NotificationType>(); 
	static {
		for (NotificationType t : NotificationType.values())
			map.put(t.getVal(), t); 
	}
	/**
	 * Returns null for codes outside 0 to 5.
	 */
	public static NotificationType lookup(int val) {
		return map.get(val);
	}
	
	/**
	 * Matching is exact and case-sensitive. Any unknown name maps to NEW_VIEW, and a null name
	 * throws NullPointerException from the switch.
	 */
	public static NotificationType getTypeByString(String type) {
		short val = 0;
		switch (type) {
			case "NEW_VIEW" : val = 0; break;
			case "UPDATE_VIEW" : val = 1; break;
			case "CHANGE_RECIPIENTS" : val = 2; break;
			case "DELETED_USER" : val = 3; break;
			case "UPDATE_FORM" : val = 4; break;
			case "DELETE_METADATA" : val = 5; break;
			default : val = 0; break;
		}			
		return lookup(val);
	}
}
