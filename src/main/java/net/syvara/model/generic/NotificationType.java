/*
 * Gives each notification kind a fixed int code, 0 to 8; lookup maps a code back through a map
 * filled once at class load, and getTypeByString maps an exact name to its code and then through
 * lookup.
 */
package net.syvara.model.generic;

import java.util.HashMap;
import java.util.Map;

public enum NotificationType {
	
	NEW_VIEW(0),
    UPDATE_VIEW(1),
    CHANGE_RECIPIENTS(2),
    DELETED_USER(3),
    UPDATE_FORM(4),
    DELETE_METADATA(5),
    UNLINK_VIEW(6),
    IMPORT_VIEW(7),		
    REFRESH_VIEW(8);
	
    private int val;
    
    NotificationType(int val) {
        this.val = val;
    }
    public int getVal() {
        return val;
    }

	private static final Map<Integer, NotificationType> map;
       static {
        map = new HashMap<>();
        for (NotificationType t : NotificationType.values()) {
            map.put(t.getVal(), t);
        }
    }
    /**
     * Returns null for codes outside 0 to 8.
     */
    public static NotificationType lookup(int val) {
        return map.get(val);
    }
    public static NotificationType getTypeByString(String type) {
    	
    	short val = 0;
    	
    	// Names are matched case-sensitively; unknown names fall to code 0 and return NEW_VIEW,
    	// and a null type throws NullPointerException.
    	switch(type) {
    	case "NEW_VIEW" :
    		val = 0;break;
    	case "UPDATE_VIEW" :
    		val = 1;break;
    	case "CHANGE_RECIPIENTS" :
    		val = 2;break;
    	case "DELETED_USER" :
    		val = 3;break;
    	case "UPDATE_FORM" :
    		val = 4;break;
    	case "DELETE_METADATA" :
    		val = 5;break;
    	case "UNLINK_VIEW" :
    		val = 6;break;
    	case "IMPORT_VIEW" :
    		val = 7;break;
    	case "REFRESH_VIEW" :
    		val = 8;break;
    	default : val=0; 
    	}
    	return NotificationType.lookup(val);
    }
}
