package net.syvara.sdk.orchestrator;

import com.google.gson.Gson;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import net.syvara.sdk.orchestrator.model.ViewSharing;

import org.glassfish.jersey.SslConfigurator;

/**
 * Utility class for view locking
 */
public class OrchestratorLockSharingUtil {

	/**
	 * Base URL for lock requests; must be set before lock, unlock or forceLock is called.
	 */
	public static String orchestratorServer = null;
	/**
	 * Created once when the class loads and shared by every request in this class.
	 */
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();

	/**
	 * Locks the view
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewSharing Object containing lock purpose and sess id
	 * @return String status code, or the address of the machine owning the lock.
	 */
	public static String lock(String username, String password, String token, ViewSharing viewSharing) {

		// The body is viewSharing.toString() sent as UTF-8 JSON, while text/plain is requested
		// back.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/lockSharing/lock")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(viewSharing.toString(), "application/json; charset=UTF-8"), Response.class);

		//it means the view is already locked
		if (response.getStatus() == 409){
			// On 409 the body is a JSON string holding the address of the lock holder, so Gson
			// strips the quotes.
			Gson gson = new Gson();
			String address = gson.fromJson(response.readEntity(String.class), String.class);
			// Callers must tell this address apart from a numeric status string such as "200".
			return address;
		} else {
			// Any status other than 409 comes back as its decimal text, for example "200" or
			// "401".
			response.close();
			return String.valueOf(response.getStatus());
		}
	}

	/**
	 * Unlocks the view
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewSharing Object containing lock purpose and sess id
	 * @return HttpStatusCode
	 */
	public static int unlock(String username, String password, String token, ViewSharing viewSharing) {
		
		// Same request shape as lock; the body is not read and only the status is returned.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/lockSharing/unlock")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(viewSharing.toString(), "application/json; charset=UTF-8"), Response.class);

		response.close();
		return response.getStatus();
	}
	
	/**
	 * Forces the lock on the view
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewSharing Object containing lock purpose and sess id
	 * @return HttpStatusCode
	 */
	public static int forceLock(String username, String password, String token, ViewSharing viewSharing) {

		// Unlike lock, no lock holder is reported; only the status comes back.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/lockSharing/forceLock")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(viewSharing.toString(), "application/json; charset=UTF-8"), Response.class);

		response.close();
		return response.getStatus();
	}
}
