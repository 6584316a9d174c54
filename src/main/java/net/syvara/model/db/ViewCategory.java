/*
 * Gives view categories fixed codes, OTHER 0 and STOCK 1, and resolves a category from a code or
 * from its name.
 */
package net.syvara.model.db;

import java.util.HashMap;
import java.util.Map;

public enum ViewCategory {
	
	OTHER (0),
	STOCK (1);
	
	private int val;    
    
    ViewCategory(int val){
        this.val=val;        
    }
    
    private static final Map<Integer, ViewCategory> map = new HashMap<>();
    public int getVal(){
        return val;    
    }
    
    static {
        for (ViewCategory s : ViewCategory.values()) {
            map.put(s.getVal(), s);
        }
     }

     public static ViewCategory lookup(int val) {
         // Returns null for a code with no category, such as 2.
         return map.get(val);
     }
     
     public static ViewCategory getTypeByString(String category){
         short val=0;
         switch(category){
         case "OTHER":
           val=0;break;
         case "STOCK":
           val=1;break;         
         default:
           // Unrecognised names, like stock in lower case, map to OTHER. A null name throws
           // NullPointerException.
           val=0;break;
         }
         
         return lookup(val);
     }

}
