/*
 * Subscription kinds with integer codes 0 to 2, looked up through a map filled once when the class
 * loads.
 */
package net.syvara.sdk.sbc.model;

import java.util.HashMap;
import java.util.Map;

public enum SubscriptionType {
	NOTIFY_VIEW_CREATION(0),
	VIEW_UPDATE(1),
	ALL_VIEW_UPDATE(2);
	
	private int val;
	public int getVal() { return this.val; }
	
	SubscriptionType(int val) { this.val = val; }
	
	private static final Map<Integer, SubscriptionType> map = new HashMap<Integer, SubscriptionType>(); 
	static {
		for (SubscriptionType t : SubscriptionType.values())
			map.put(t.getVal(), t); 
	}
	public static SubscriptionType lookup(int val) {
		return map.get(val);
	}
	
	/**
	 * The name is upper-cased first, so "view_update" yields VIEW_UPDATE; unknown names fall back
	 * to NOTIFY_VIEW_CREATION.
	 */
	public static SubscriptionType getTypeByString(String type) {
		short val = 0;
		switch (type.toUpperCase()) {
			case "NOTIFY_VIEW_CREATION" : val = 0; break;
			case "VIEW_UPDATE" : val = 1; break;				
			case "ALL_VIEW_UPDATE" : val = 2; break;
			default : val = 0;
		}
		return lookup(val);
	}
}
