/*
 * Maps each symmetric algorithm to a fixed integer code and back, and from its name. Gson writes
 * each constant as its code in string form, such as "1" for AES256, because of the SerializedName
 * annotations.
 */
package net.syvara.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum SymmetricAlgorithm {
	
	 
	@SerializedName("0")
	DES(0),
	
	@SerializedName("1")
	AES256(1),
	
	@SerializedName("2")
	AES192(2),
	
	@SerializedName("3")
	AES128(3),
	
	@SerializedName("99")
	NONE(99);

	
	private int val;
	
	SymmetricAlgorithm( int val){
		
		this.val=val;
	}

	public int getVal() {
		return val;
	}

	private static final Map<Integer, SymmetricAlgorithm> map;

	
	static{
		map= new HashMap<Integer, SymmetricAlgorithm>();
		for (SymmetricAlgorithm s: SymmetricAlgorithm.values()){
			map.put(s.getVal(), s);
			
		}
	}
	
	/**
	 * Returns null for codes with no constant, for example 4.
	 */
	public static SymmetricAlgorithm lookup( int val){
		return map.get(val);
	}
	
	/**
	 * Matching is exact and case-sensitive: "AES192" sets val to 2 and lookup(2) gives AES192,
	 * while "aes192" falls to default.
	 */
	public static SymmetricAlgorithm getTypeByString(String state) {
		// Unrecognised names give null, as lookup does. A null name throws NullPointerException
		// from the switch.
		short val = 0;
		switch (state) {
		case "DES":
			val = 0;
			break;
		case "AES256":
			val = 1;
			break;
		case "AES192":
			val = 2;
			break;
		case "AES128":
			val = 3;
			break;
		case "NONE":
			val = 99;
			break;
		default:
			return null;
	}
		return lookup(val);

	}
	
	
}
