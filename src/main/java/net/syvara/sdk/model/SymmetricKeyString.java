package net.syvara.sdk.model;

/**
 * The Class SymmetricKeyString.
 */
public class SymmetricKeyString {

	/** The user id. */
	public String userId;

	/** The Key. */
	public String Key;

	/**
	 * Instantiates a new symmetric key.
	 *
	 * @param userId the user id
	 * @param Key    the key
	 */
	public SymmetricKeyString(String userId, String Key) {

		this.userId = userId;
		// Same as SymmetricKey, but the key is already text.
		this.Key = Key;

	}

}
