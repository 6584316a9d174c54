package net.syvara.sdk.model;

/**
 * The Class SymmetricKey.
 */
public class SymmetricKey {
	
	/** The user id. */
	public String userId;
	
	/** The Key. */
	public  byte[] Key;
	
	/**
	 * Instantiates a new symmetric key.
	 *
	 * @param userId the user id
	 * @param Key the key
	 */
	public SymmetricKey(String userId, byte[] Key){
		
		this.userId=userId;
		// The key array is stored by reference, not copied, so later changes to it show here.
		this.Key=Key;
		
	}

}
