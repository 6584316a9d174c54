package net.syvara.sdk.orchestrator;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import net.syvara.sdk.orchestrator.model.PublicKeyWs;
import net.syvara.sdk.orchestrator.model.PublicKeysResponse;
import net.syvara.model.generic.ViewObj;

import org.apache.log4j.Logger;
import org.glassfish.jersey.SslConfigurator;

/**
 * Utility class for key management with orchestrator server
 */
public class OrchestratorKeyMgmtUtil {

	/**
	 * Base URL for every request in this class; it must be set before any call, since each method
	 * passes it straight to client.target.
	 */
	public static String orchestratorServer = null;
	/**
	 * Built once when the class loads and shared by the client below, so later changes to SSL
	 * settings do not reach this class.
	 */
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	/**
	 * One JAX-RS client is shared by all methods of this class; none of them closes it, and each
	 * closes the response it gets.
	 */
	private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();

	/**
	 * Retrieves the public keys associated with a list of emails
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param emailList List of emails to retrieve public keys
	 * @return List of publickeyWs generated with PublicKeysResponse
	 */
	public static List<PublicKeyWs> getPublicKeys(String username, String password, String token, Set<String> emailList) {

		// Stays null on any status other than 200 or on a parse failure, and the method then
		// returns null.
		PublicKeysResponse publicKeysResponse = null;

		// The four X- headers carry the credentials and caller type on every orchestrator call;
		// the email set is sent as a JSON array body.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/keyMgmt/getKeys")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(emailList), Response.class);


		// Only 200 is read; every other status, including other 2xx codes, falls through to a null
		// result.
		if (response.getStatus() == 200) {
			ObjectMapper mapper = new ObjectMapper();
			try {
				// The body is read as a String first and then mapped by Jackson, so a malformed
				// body shows up as an IOException here.
				publicKeysResponse = mapper.readValue(response.readEntity(String.class), PublicKeysResponse.class);
			} catch (IOException e) {
				// A parse failure is only logged; the caller sees the same null as for a failed
				// request.
				Logger.getRootLogger().error("Error get public keys", e);
			}

		}
		response.close();

		if (publicKeysResponse != null) {
			// An empty key list is turned into null, so callers need only one null check for "no
			// keys", whatever the cause.
			if (publicKeysResponse.getPublicKeys() != null && !publicKeysResponse.getPublicKeys().isEmpty()) {
				return publicKeysResponse.getPublicKeys();
			} else {
				return null;
			}
		} else {
			return null;
		}

	}
	
	/**
	 * Retrieves the public keys associated with a shared view
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewId ViewId to retrive public keys
	 * @param viewServer ViewServer to retrive public keys
	 * @return List of publickeyWs generated with PublicKeysResponse
	 */
	public static List<PublicKeyWs> getPublicKeys(String username, String password, String token, String viewId, String viewServer) {
		
		// View id and view server together identify a view; they are wrapped so they can be sent
		// as one JSON body.
		ViewObj viewObj = new ViewObj(viewId, viewServer);

		PublicKeysResponse publicKeysResponse = null;
		// The body is viewObj.toString() rather than the object itself, so the JSON sent depends
		// on that toString output.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/keyMgmt/getKeysByView")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(viewObj.toString()), Response.class);
		
		// Same handling as the email-based overload: only 200 is parsed, and parse errors are
		// logged and end in null.
		if (response.getStatus() == 200) {
            ObjectMapper mapper = new ObjectMapper();
                try{
                    publicKeysResponse = mapper.readValue(response.readEntity(String.class), PublicKeysResponse.class);
                } catch (IOException e) {
                	Logger.getRootLogger().error("Error get public keys", e);
            }
            
        }
		response.close();
		
		if (publicKeysResponse != null) {
			// An empty list is reported as null, the same as a failed request.
			if (publicKeysResponse.getPublicKeys() != null && !publicKeysResponse.getPublicKeys().isEmpty()) {
				return publicKeysResponse.getPublicKeys();
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}

	}
	
	/**
	 * Sends the public key to the orchestrator
	 * @param publicKeyWs Public key to send
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @return HttpStatusCode
	 */
	public static int sendPublicKey(PublicKeyWs publicKeyWs, String username, String password, String token){
		
		// Any failure is reported only through the returned status; the response body is never
		// read.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/keyMgmt/setKey")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(publicKeyWs.toString()), Response.class);
		
		// The raw HTTP status is returned, for example 200 on success.
		response.close();
		return response.getStatus();
	}
}
