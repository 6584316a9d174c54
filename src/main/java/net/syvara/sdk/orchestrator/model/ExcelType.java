/*
 * Lists six workbook kinds with integer codes 0 to 5. A constant can be found from its code
 * through a map filled when the enum loads, or from its constant name through getTypeByString.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum ExcelType {

    	/**
    	 * Gson writes and reads each constant as its code string, so VIEW appears in JSON as "0"
    	 * rather than as its name.
    	 */
    	@SerializedName("0")
        VIEW(0),
        @SerializedName("1")
        SNAPSHOT(1),
        @SerializedName("2")
        SHARING(2),
        @SerializedName("3")
        OPENDATA(3),
        @SerializedName("4")
        FORM(4),
        @SerializedName("5")
        COEDIT(5),
    	
    ;

    private int val;
    private static final Map<Integer, ExcelType> map = new HashMap<Integer, ExcelType>();
    static {
        for (ExcelType s : ExcelType.values()) {
            map.put(s.getVal(), s);
        }
    }

    ExcelType(int val) {
        this.val = val;
    }

    public int getVal() {
        return this.val;
    }

    /**
     * Returns null for any code with no constant, such as 6 or -1.
     */
    public static ExcelType lookup(int val) {
        return map.get(val);
    }

    /**
     * Names are matched case-sensitively, and unknown names fall back to code 0. For example,
     * "COEDIT" gives COEDIT while "coedit" gives VIEW. A null argument throws
     * NullPointerException.
     */
    public static ExcelType getTypeByString(String state) {

        short val = 0;
        switch (state) {
            case "VIEW":
                val = 0;
                break;
            case "SNAPSHOT":
                val = 1;
                break;
            case "SHARING":
                val = 2;
                break;
            case "OPENDATA":
                val = 3;
                break;
            case "FORM":
                val = 4;
                break;
            case "COEDIT":
                val = 5;
                break;
            default:
                val = 0;
                break;

        }

        return ExcelType.lookup(val);
    }

}
