/*
 * Maps two permission levels to integer codes, ONLY_PULL to 0 and PUSH_AND_PULL to 1, with lookup
 * by code or by constant name.
 */
package net.syvara.sdk.orchestrator.model;

import java.util.HashMap;
import java.util.Map;

public enum ViewPermissionType {

	ONLY_PULL(0),
    PUSH_AND_PULL(1);

    private int val;
    private static final Map<Integer, ViewPermissionType> map = new HashMap<Integer, ViewPermissionType>();
    static {
        for (ViewPermissionType t : ViewPermissionType.values()) {
            map.put(t.getVal(), t);
        }
    }

    ViewPermissionType(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }

    /**
     * Reads the map filled in the static block; any code other than 0 or 1 returns null.
     */
    public static ViewPermissionType lookup(int val) {
        return map.get(val);
    }

    /**
     * Unmatched names default to code 0, so "PUSH" yields ONLY_PULL. A null argument throws from
     * the switch.
     */
    public static ViewPermissionType getTypeByString(String type) {

        short val = 0;
        switch (type) {
            case "ONLY_PULL":
                val = 0;
                break;
            case "PUSH_AND_PULL":
                val = 1;
                break;
            default:
                val = 0;
                break;

        }

        return ViewPermissionType.lookup(val);
    }


}
