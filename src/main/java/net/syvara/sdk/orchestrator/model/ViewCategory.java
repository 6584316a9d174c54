/*
 * Maps the view categories OTHER and STOCK to codes 0 and 1 and back, through a map filled when
 * the enum loads.
 */
package net.syvara.sdk.orchestrator.model;

import java.util.HashMap;
import java.util.Map;

public enum ViewCategory {

    OTHER(0),
    STOCK(1);

    private int val;
    private static final Map<Integer, ViewCategory> map = new HashMap<Integer, ViewCategory>();
    static {
        for (ViewCategory s : ViewCategory.values()) {
            map.put(s.getVal(), s);
        }
    }

    ViewCategory(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }

    /**
     * Returns null for any code with no constant, such as 2.
     */
    public static ViewCategory lookup(int val) {
        return map.get(val);
    }

    /**
     * Unknown names fall back to code 0, so "STOCK" gives STOCK but "Stock" gives OTHER. A null
     * argument throws NullPointerException.
     */
    public static ViewCategory getTypeByString(String category) {

        short val = 0;
        switch (category) {
            case "OTHER":
                val = 0;
                break;
            case "STOCK":
                val = 1;
                break;
            default:
                val = 0;
                break;

        }

        return ViewCategory.lookup(val);
    }

}
