/*
 * Gives user states the codes PENDING 0 and ACTIVE 1 and resolves them back from a code or a name.
 */
package net.syvara.model.db;

import java.util.HashMap;
import java.util.Map;

public enum UserState {
	PENDING (0),
	ACTIVE   (1);

	private int val;    
    
    UserState(int val){
        this.val=val;        
    }    
    
    private static final Map<Integer, UserState> map = new HashMap<>();
    public int getVal(){
        return val;    
    }
    
    static {
        for (UserState t : UserState.values()) {
            map.put(t.getVal(), t);
        }
     }

     public static UserState lookup(int val) {
         // Any code other than 0 or 1 returns null.
         return map.get(val);
     }
     
     public static UserState getTypeByString(String type){
         short val=0;
         switch(type){
         case "PENDING":
           val=0;break;
         case "ACTIVE":
           val=1;break;
         // Unknown names fall back to PENDING. A null name throws NullPointerException at the
         // switch.
         default:
           val=0;break;
         }
         
         return lookup(val);
     }
}
