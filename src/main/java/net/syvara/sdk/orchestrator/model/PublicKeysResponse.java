/*
 * Wraps a list of public keys for Jackson. The annotated constructor lets Jackson build the object
 * from a publicKeys property, unknown properties are skipped, and toString writes the object back
 * as JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.log4j.Logger;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicKeysResponse {

	  public List<PublicKeyWs> publicKeys;
	  
	    public PublicKeysResponse(
	    	@JsonProperty("publicKeys") List<PublicKeyWs> publicKeys
	    ) {
	        this.publicKeys = publicKeys;
	    }

	  public List<PublicKeyWs> getPublicKeys() {
		return publicKeys;
	}

	public void setPublicKeys(List<PublicKeyWs> publicKeys) {
		this.publicKeys = publicKeys;
	}

	/**
	 * On a JsonProcessingException the error goes to the log4j root logger, and null is returned
	 * instead of text.
	 */
	@Override
	  	public String toString() {
		  ObjectMapper mapper = new ObjectMapper();
		  try {
				return mapper.writeValueAsString(this);
			} catch (JsonProcessingException e) {
				Logger.getRootLogger().error(e);
			}
		  return null;
	  	}

	
}
