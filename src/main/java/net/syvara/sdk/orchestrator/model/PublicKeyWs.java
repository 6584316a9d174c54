package net.syvara.sdk.orchestrator.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.log4j.Logger;

/**
 * A user's RSA public key, as XML text. An empty or null key means the user has none.
 * Unknown JSON properties are skipped during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicKeyWs {

	private String id;
	private String userId;
	private String mail;
	private Long creationTime;
	private Long expirationTime;
	private String key;

	/**
	 * Jackson creates the object through this annotated constructor; a missing property arrives as
	 * null.
	 */
	public PublicKeyWs(
			@JsonProperty("id") String id,
			@JsonProperty("userId") String userId,
			@JsonProperty("mail") String mail,
			@JsonProperty("creationTime") Long creationTime,
			@JsonProperty("expirationTime") Long expirationTime,
			@JsonProperty("key") String key) {
		this.id = id;
		this.userId = userId;
		this.mail = mail;
		this.creationTime = creationTime;
		this.expirationTime = expirationTime;
		this.key = key;
	}

	public String getUserId() {
		return userId;
	}

	public String getKey() {
		return key;
	}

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
