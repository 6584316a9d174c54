package net.syvara.sdk.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class defines the data structure for wrap and order the data to send to ClientCryptoApi.
 *
 */
public class DataEncrypt {
	
	/** The Encrypt flag. */
	public  boolean Encrypt;
	
	/** The symmetric keys observe list. */
	public  List<SymmetricKey>  symmetricKeys;
	
	/** if Encrypt=true then symmetric text else symmetric text is plain text. */
	public  byte [] data;
	
	/** the symmetricAlgorithm. */
	public  SymmetricAlgorithm  symmetricAlgorithm;

	/**
	 * Instantiates a new data encrypt.
	 *
	 * @param Encrypt the Encrypt
	 * @param symmetricKeys the symmetric keys observe list.
	 * @param data the data
	 * @param symmetricAlgorithm the symmetric algorithm
	 */
	public DataEncrypt(boolean Encrypt, List<SymmetricKey>  symmetricKeys, byte [] data,
			SymmetricAlgorithm  symmetricAlgorithm){
		
		this.Encrypt=Encrypt;
		this.symmetricKeys=symmetricKeys;
		this.data=data;
		this.symmetricAlgorithm=symmetricAlgorithm;
		
	}
	
	/**
	 * Return the JSON string of the object.
	 *
	 * @return the string
	 */
	public String toString(){
		// A new mapper is made per call. Public fields are written under their own names, e.g.
		// "Encrypt", and the data bytes as a Base64 string. Jackson ignores the Gson annotation on
		// the algorithm, so it writes the constant's name.
		ObjectMapper mapper= new ObjectMapper();
		String result=null;
		try {
			result=mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			Logger.getRootLogger().error(e);
			// A serialization failure is logged on the root logger and returns null instead of
			// throwing, so callers must check for null.
			return null;
		}
		return result;
	}
}
