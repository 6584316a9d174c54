/*
 * Gives two source kinds fixed int codes that can be looked up again from the code or from the
 * exact name.
 */
package net.syvara.model.history;

import java.util.HashMap;
import java.util.Map;

public enum SourceType {
	NOTIFY(0),
	SDK(1);

	private int val;
	private static final Map<Integer, SourceType> map = new HashMap<Integer, SourceType>();
	static {
		for (SourceType t : SourceType.values()) {
			map.put(t.getVal(), t);
		}
	}

	private SourceType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	public static SourceType lookup(int val) {
		return map.get(val);
	}

	/**
	 * Matching is case-sensitive and unknown text falls back to code 0, so "sdk" yields NOTIFY; a
	 * null argument throws NullPointerException from the switch.
	 */
	public static SourceType getTypeByString(String type) {
		short val = 0;
		switch (type) {
		case "NOTIFY":
			val = 0;
			break;
		case "SDK":
			val = 1;
			break;
		default:
			val = 0;
		}

		return SourceType.lookup(val);
	}
	
}
