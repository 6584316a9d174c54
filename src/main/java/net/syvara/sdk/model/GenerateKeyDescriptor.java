package net.syvara.sdk.model;

import net.syvara.sdk.StatusCode;

/**
 * This class defines the result of generateKey method: the new key pair as XML text. The private
 * key stays with the caller, who needs it to read encrypted views.
 */
public class GenerateKeyDescriptor {

	private String publicKey;
	private String privateKey;
	private StatusCode statusCode;

	public GenerateKeyDescriptor(String publicKey, String privateKey, StatusCode statusCode) {
		super();
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		this.statusCode = statusCode;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}
}
