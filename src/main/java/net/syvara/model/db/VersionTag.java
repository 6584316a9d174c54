/*
 * Marks a version as UNTAGGED with code 0 or TAGGED with code 1, resolving it from a stored code
 * or a name.
 */
package net.syvara.model.db;

import java.util.HashMap;
import java.util.Map;

public enum VersionTag {
	UNTAGGED   (0),
	TAGGED (1);
	
	private int val;    
    
    VersionTag(int val){
        this.val=val;        
    }
    
    private static final Map<Integer, VersionTag> map = new HashMap<>();
    public int getVal(){
        return val;    
    }
    
    static {
        for (VersionTag s : VersionTag.values()) {
            map.put(s.getVal(), s);
        }
     }

     public static VersionTag lookup(int val) {
         // Any code other than 0 or 1 yields null.
         return map.get(val);
     }
     
     public static VersionTag getTypeByString(String state){
         short val=0;
         switch(state){
         case "UNTAGGED":
           val=0;break;
         case "TAGGED":
           val=1;break;         
         // Unknown names become UNTAGGED. A null name throws NullPointerException.
         default:
           val=0;break;
         }
         
         return lookup(val);
     }
}
