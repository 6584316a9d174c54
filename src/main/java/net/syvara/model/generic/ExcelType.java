/*
 * Maps each workbook type to a fixed int code, 0 to 6, and back; lookup reads a map filled once
 * when the enum loads, and getTypeByString turns a name into its code before calling lookup.
 */
package net.syvara.model.generic;

import java.util.HashMap;
import java.util.Map;

public enum ExcelType {
	VIEW(0),                
    SNAPSHOT(1),  
    SHARING(2),
    OPENDATA(3),
    FORM(4),
    COEDIT(5),
    WORKBOOK(6); 
	
	private int val;	   
	 ExcelType(int val) {
        this.val = val;
    }
    public int getVal() {
        return val;
    }

	
	private static final Map<Integer, ExcelType> map;
    static {
        map = new HashMap<>();
        for (ExcelType s : ExcelType.values()) {
            map.put(s.getVal(), s);
        }
    }
    /**
     * Returns null for any code without a constant, such as 7 or -1.
     */
    public static ExcelType lookup(int val) {
        return map.get(val);
    }
    
    public static ExcelType getTypeByString(String category) {
    	short val = 0;
    	// Names must match exactly, case included; any other text, such as "view", falls to code 0
    	// and yields VIEW, and a null category throws NullPointerException from the switch.
    	switch(category) {
    	case "VIEW" :
    		val = 0; break;
    	case "SNAPSHOT" :
    		val = 1; break;
    	case "SHARING" :
    		val = 2; break;
    	case "OPENDATA" :
    		val = 3; break;
    	case "FORM" :
    		val = 4; break;
    	case "COEDIT" :
    		val = 5; break;
    	case "WORKBOOK" :
    		val = 6; break;
    	default : val=0; 
    	}
    	return ExcelType.lookup(val);
    }
}
