/*
 * Gives three file kinds the fixed int codes 0, 1 and 2, with a static table filled at class load
 * for lookup by code.
 */
package net.syvara.model.view_server;

import java.util.HashMap;
import java.util.Map;

public enum FileType {
	FULL (0),
	DELTA (1),
	OPTIONAL (2);	
	
	private int val;
	private static final Map<Integer, FileType> map = 
			new HashMap<Integer, FileType>();
	static {
		for (FileType t : FileType.values()) {
			map.put(t.getVal(), t);
		}
	}
	
	private FileType (int val) {
		this.val = val;
	}
	
	public int getVal() {
		return val;
	}
	
	/**
	 * HashMap.get returns null for a code outside 0 to 2.
	 */
	public static FileType lookup (int val) {
		return map.get(val);
	}
	
	/**
	 * Accepts only all-upper or all-lower names; mixed case such as "Delta", or any unknown text,
	 * falls back to FULL.
	 */
	public static FileType getTypeByString (String type) {
        short val = 0;
        switch (type)   {
        case "FULL":
        case "full":
            val = 0;
            break;
        case "DELTA":
        case "delta":
            val = 1;
            break;
        case "OPTIONAL":
        case "optional":
            val = 2;
            break;
        default:
            val = 0;
        }
        
        return FileType.lookup(val);
    }
}
