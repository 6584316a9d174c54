/*
 * Maps the view states PRIVATE, MARKET_READY and PUBLISHED to codes 0, 1 and 2 and back, through a
 * map filled once when the enum loads.
 */
package net.syvara.sdk.orchestrator.model;

import java.util.HashMap;
import java.util.Map;

public enum ViewState {

    PRIVATE(0),
    MARKET_READY(1),
    PUBLISHED(2);

    private int val;
    private static final Map<Integer, ViewState> map = new HashMap<Integer, ViewState>();
    static {
        for (ViewState s : ViewState.values()) {
            map.put(s.getVal(), s);
        }
    }

    ViewState(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }

    /**
     * Codes outside 0 to 2 return null, which OrchestratorNewViewRequest.getState passes on
     * unchanged.
     */
    public static ViewState lookup(int val) {
        return map.get(val);
    }

    /**
     * Unknown names, including lower-case ones such as "published", fall back to PRIVATE. A null
     * argument throws NullPointerException.
     */
    public static ViewState getTypeByString(String state) {

        short val = 0;
        switch (state) {
            case "PRIVATE":
                val = 0;
                break;
            case "MARKET_READY":
                val = 1;
                break;
            case "PUBLISHED":
                val = 2;
                break;
            default:
                val = 0;
                break;

        }

        return ViewState.lookup(val);
    }


}
