/*
 * Gives client kinds fixed integer codes and resolves a kind back from a stored code or from its
 * name.
 */
package net.syvara.model.db;

import java.util.HashMap;
import java.util.Map;

public enum ClientType {
	EXCEL   (0),
	POWERPOINT (1),
	SHAREBOX (2);
	
	private int val;    
    
    ClientType(int val){
        this.val=val;        
    }    
    
    /**
     * Static initializers run in textual order, so this map must stay declared above the static
     * block that fills it.
     */
    private static final Map<Integer, ClientType> map = new HashMap<>();
    public int getVal(){
        return val;    
    }
    
    static {
        for (ClientType t : ClientType.values()) {
            map.put(t.getVal(), t);
        }
     }

     public static ClientType lookup(int val) {
         // Returns null for a code with no constant, such as 3.
         return map.get(val);
     }
     
     public static ClientType getTypeByString(String type){
         short val=0;
         switch(type){
         case "EXCEL":
           val=0;break;
         case "POWERPOINT":
           val=1;break;
         case "SHAREBOX":
             val=2;break;
         default:
           // An unknown name, even lowercase excel, falls back to code 0, which is EXCEL. A null
           // name throws NullPointerException at the switch.
           val=0;break;
         }
         
         return lookup(val);
     }
}
