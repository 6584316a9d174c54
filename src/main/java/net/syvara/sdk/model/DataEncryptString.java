package net.syvara.sdk.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class defines the data structure for wrap and order the data to send to
 * ClientCryptoApi.
 *
 */
public class DataEncryptString {

	/** The Encrypt flag. */
	public boolean Encrypt;

	/** The symmetric keys observe list. */
	public List<SymmetricKeyString> symmetricKeys;

	/** if Encrypt=true then symmetric text else symmetric text is plain text. */
	public String data;

	/** the symmetricAlgorithm. */
	public String symmetricAlgorithm;

	/**
	 * Instantiates a new data encrypt.
	 *
	 * @param Encrypt             the Encrypt
	 * @param symmetricKeys       the symmetric keys observe list.
	 * @param data                the data
	 * @param symmetricAlgorithm  the symmetric algorithm
	 */
	public DataEncryptString(boolean Encrypt, List<SymmetricKeyString> symmetricKeys, String data,
			String symmetricAlgorithm) {
		this.Encrypt = Encrypt;
		this.symmetricKeys = symmetricKeys;
		// Here the data and each key are already strings, unlike DataEncrypt, whose byte arrays
		// Jackson writes as Base64.
		this.data = data;
		this.symmetricAlgorithm = symmetricAlgorithm;
	}

	/**
	 * Return the JSON string of the object.
	 *
	 * @return the string
	 */
	public String toString() {
		ObjectMapper mapper = new ObjectMapper();
		String result = null;
		try {
			result = mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			Logger.getRootLogger().error(e);
			// A failure is logged on the root logger and null is returned instead of an exception,
			// so callers must check the result.
			return null;
		}
		return result;
	}
}
