/*
 * Maps client kinds to integer codes and back through a static map that is filled from values()
 * when the enum loads; EXCEL, with code 0, is the only constant.
 */
package net.syvara.sdk.orchestrator.model;

import java.util.HashMap;
import java.util.Map;

public enum ClientType {

    EXCEL(0);

    private int val;
    private static final Map<Integer, ClientType> map = new HashMap<Integer, ClientType>();
    static {
        for (ClientType t : ClientType.values()) {
            map.put(t.getVal(), t);
        }
    }

    ClientType(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }

    public static ClientType lookup(int val) {
        return map.get(val);
    }

    /**
     * Every string, including an unknown one, resolves to code 0 and so to EXCEL. A null argument
     * throws NullPointerException from the switch.
     */
    public static ClientType getTypeByString(String type) {

        short val = 0;
        switch (type) {
            case "EXCEL":
                val = 0;
                break;
            default:
                val = 0;
                break;

        }

        return ClientType.lookup(val);
    }


}
