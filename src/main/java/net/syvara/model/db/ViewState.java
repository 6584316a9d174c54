/*
 * Gives view states PRIVATE, MARKET_READY and PUBLISHED the codes 0, 1 and 2, and resolves them
 * back from a code or a name.
 */
package net.syvara.model.db;

import java.util.HashMap;
import java.util.Map;

public enum ViewState {
	PRIVATE (0),
	MARKET_READY   (1),
	PUBLISHED (2);
	

	private int val;    
    
	ViewState(int val){
        this.val=val;        
    }
    
    private static final Map<Integer, ViewState> map = new HashMap<>();
    public int getVal(){
        return val;    
    }
    
    static {
        for (ViewState s : ViewState.values()) {
            map.put(s.getVal(), s);
        }
     }

     public static ViewState lookup(int val) {
         // Returns null for a code with no state, for example 3.
         return map.get(val);
     }
     
     public static ViewState getTypeByString(String state){
         short val=0;
         switch(state){
         case "PRIVATE":
           val=0;break;
         case "MARKET_READY":
           val=1;break;
         case "PUBLISHED":
           val=2;break;
         default:
           // Unknown names become PRIVATE, the same default View's full constructor applies. A
           // null name throws NullPointerException.
           val=0;break;
         }
         
         return lookup(val);
     }
}
