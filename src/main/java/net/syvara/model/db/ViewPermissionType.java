/*
 * Gives the permission kinds ONLY_PULL and PUSH_AND_PULL the codes 0 and 1, and resolves them from
 * a stored code or a name.
 */
package net.syvara.model.db;

import java.util.HashMap;
import java.util.Map;

public enum ViewPermissionType {
	ONLY_PULL (0),
	PUSH_AND_PULL (1);
	
	private int val;    
    
    ViewPermissionType(int val){
        this.val=val;        
    }    
    
    /**
     * Filled by the static block below from each constant's code. It must stay declared above that
     * block, since static initializers run in order.
     */
    private static final Map<Integer, ViewPermissionType> map = new HashMap<>();
    public int getVal(){
        return val;    
    }
    
    static {
        for (ViewPermissionType t : ViewPermissionType.values()) {
            map.put(t.getVal(), t);
        }
     }

     public static ViewPermissionType lookup(int val) {
         // Returns null for codes outside 0 and 1.
         return map.get(val);
     }
     
     public static ViewPermissionType getTypeByString(String type){
         short val=0;
         switch(type){
         case "ONLY_PULL":
           val=0;break;
         case "PUSH_AND_PULL":
           val=1;break;
         default:
           // Unknown names default to ONLY_PULL. A null name throws NullPointerException.
           val=0;break;
         }
         
         return lookup(val);
     }
}
