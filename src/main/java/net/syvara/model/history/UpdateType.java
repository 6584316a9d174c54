/*
 * Gives two update kinds fixed int codes that can be looked up again from the code or from the
 * exact name.
 */
package net.syvara.model.history;

import java.util.HashMap;
import java.util.Map;

public enum UpdateType {
	MANUAL(0),
	AUTOMATIC(1);

	private int val;
	private static final Map<Integer, UpdateType> map = new HashMap<Integer, UpdateType>();
	static {
		for (UpdateType t : UpdateType.values()) {
			map.put(t.getVal(), t);
		}
	}

	private UpdateType(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	public static UpdateType lookup(int val) {
		return map.get(val);
	}

	/**
	 * Matching is case-sensitive and unknown text falls back to code 0, so "automatic" yields
	 * MANUAL; a null argument throws NullPointerException from the switch.
	 */
	public static UpdateType getTypeByString(String type) {
		short val = 0;
		switch (type) {
		case "MANUAL":
			val = 0;
			break;
		case "AUTOMATIC":
			val = 1;
			break;
		default:
			val = 0;
		}

		return UpdateType.lookup(val);
	}
}
