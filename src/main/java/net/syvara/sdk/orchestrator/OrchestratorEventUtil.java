package net.syvara.sdk.orchestrator;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import net.syvara.sdk.orchestrator.model.OrchestratorNewViewRequest;
import net.syvara.sdk.orchestrator.model.RefreshEvent;
import net.syvara.sdk.orchestrator.model.UpdateEvent;

import org.glassfish.jersey.SslConfigurator;

/**
 * This class is in charge to notify the orchestrator for particular event of the sdk like add 
 * a new view or update the ranges.
 */
public class OrchestratorEventUtil {

	/**
	 * A separate SSL context and client from OrchestratorContactUtil, also built once at class
	 * load. The server is passed on each call here instead of read from a static field.
	 */
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();
	
	/**
	 * Used to notify the orchestrator the addition of a new view
	 * through sending an {@link OrchestratorNewViewRequest} to the orchestrator 
	 * event/creation interface. Returns the HTTP status of the response.
	 * 
	 * @param orchestratorServer			String							a view orchestrator server
	 * @param username						String							authentication parameters
	 * @param password						String							authentication parameters
	 * @param token							String							authentication parameters
	 * @param obj							{@link OrchestratorNewViewRequest}
	 * @return int
	 * 
	 * @see Response
	 */
	public static int newViewEvent(String orchestratorServer, String username, String password, String token, OrchestratorNewViewRequest obj) {
		
		// The body is whatever obj.toString() returns, posted as application/json. Unlike the
		// update and refresh events, no X-ENDPOINT header is sent.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/event/creation")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.post(Entity.json(obj.toString()), Response.class);

		// Returns the raw HTTP status. Nothing is caught, so connection failures propagate to the
		// caller.
		response.close();
		return response.getStatus();
	}
	
	/**
	 * Used to notify the orchestrator about ranges update through sending an {@link UpdateEvent}
	 * to the orchestrator event/update interface. Returns the HTTP status of the response.
	 * 
	 * @param orchestratorServer			String							a view orchestrator server
	 * @param username						String							authentication parameters
	 * @param password						String							authentication parameters
	 * @param token							String							authentication parameters
	 * @param obj							{@link UpdateEvent}
	 * @return int
	 * 
	 * @see Response
	 */
	public static int updateViewEvent(String orchestratorServer, String username, String password, String token, UpdateEvent obj) {
		
		// The body is obj.toString(), posted as application/json.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/event/update")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(obj.toString()), Response.class);

		response.close();
		return response.getStatus();
	}
	
	/**
	 * Used to notify the orchestrator about a refresh through sending a {@link RefreshEvent}
	 * to the orchestrator event/refresh interface. Returns the HTTP status of the response.
	 * 
	 * @param orchestratorServer			String							a view orchestrator server
	 * @param username						String							authentication parameters
	 * @param password						String							authentication parameters
	 * @param token							String							authentication parameters
	 * @param obj							{@link RefreshEvent}
	 * @return int
	 * 
	 * @see Response
	 */
	public static int refreshViewEvent(String orchestratorServer, String username, String password, String token, RefreshEvent obj) {
		
		// The body is obj.toString(), posted as application/json. The caller must interpret the
		// returned HTTP status.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/event/refresh")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(obj.toString()), Response.class);

		response.close();
		return response.getStatus();
	}
	
	private static String getHttpProto(boolean useHttps) {
		if(useHttps) {
			return "https://";
		}else {
			return "http://";
		}
	}	
}
