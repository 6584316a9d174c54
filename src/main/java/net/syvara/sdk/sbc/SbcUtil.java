/*
 * Keeps a client session open on an SBC notification host. init builds the shared HTTPS client and
 * asks the orchestrator which SBC to use. It then opens a session on that SBC host and registers
 * the session back with the orchestrator. The resulting sbc and sbcSession live in static fields
 * that keepAlive, addSubscription and getUpdates reuse, so init must run first; recreateSession
 * repeats the same three steps to replace them. Orchestrator calls send username, password and
 * token headers, while getUpdates polls the SBC host with only the session id and a timestamp.
 */
package net.syvara.sdk.sbc;

import com.google.gson.Gson;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.syvara.sdk.sbc.model.Sbc;
import net.syvara.sdk.sbc.model.SbcSession;
import net.syvara.sdk.sbc.model.SbcSubscription;
import net.syvara.sdk.sbc.model.SessionResponse;
import net.syvara.sdk.sbc.model.SubscriptionType;

import org.glassfish.jersey.SslConfigurator;

public class SbcUtil {
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	
	/**
	 * Null until init runs, and every request method dereferences it.
	 */
	private static Client client = null;
	private static String orchestratorServer = null;
	/**
	 * Assigned from getSbc in init and recreateSession; its hostname is the base URL for
	 * getSession and getUpdates.
	 */
	private static Sbc sbc;
	/**
	 * The current session: its toString output is the JSON body for addSession and
	 * keepSessionAlive, and its id feeds addSubscription and getUpdates.
	 */
	private static SbcSession sbcSession = null;
	
	public static void init(String orchestratorServer, String username, String password, String token, String userId) {
		client = ClientBuilder.newBuilder().sslContext(ssl).build();
		SbcUtil.orchestratorServer = orchestratorServer;
		// getSbc must come before getSession, because getSession reads the static sbc assigned
		// here to choose its host.
		sbc = getSbc(username, password, token);
		SessionResponse sessionResponse = getSession(username, password, token);
		sbcSession = new SbcSession(sbc.getHostname(), sessionResponse.getTimestamp(), sessionResponse.getSession_id(), userId);
		if (!registerSession(sbcSession, username, password, token))
			throw new IllegalStateException("Unable to register the sbc session.");
	}
	
	/**
	 * Runs the same steps as init but reuses the existing client and orchestratorServer, so init
	 * must have run once before.
	 */
	public static void recreateSession(String username, String password, String token, String userId) {
		sbc = getSbc(username, password, token);
		SessionResponse sessionResponse = getSession(username, password, token);
		sbcSession = new SbcSession(sbc.getHostname(), sessionResponse.getTimestamp(), sessionResponse.getSession_id(), userId);
		if (!registerSession(sbcSession, username, password, token))
			throw new IllegalStateException("Unable to register the sbc session.");
	}
	
	/**
	 * Reposts the current session; returns false on any non-200 status or any exception, including
	 * when no session exists yet.
	 */
	public static boolean keepAlive(String username, String password, String token) {
		try {
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/sbc/keepSessionAlive")
					.request("application/json")
					.header("X-Username", username)
					.header("X-Password", password)
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(sbcSession.toString()), Response.class);
			response.close();
			if (response.getStatus() == 200) 
				return true;
			else
				return false;
		} catch (Exception e) {			
			return false;
		}
	}
	
	/**
	 * Returns null on any non-200 status; exceptions from the request or from Gson are not caught
	 * here.
	 */
	public static Sbc getSbc(String username, String password, String token) {
		Sbc sbc = null;
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/sbc")
				.request(MediaType.TEXT_PLAIN)
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.get(Response.class);
		if (response.getStatus() == 200) {
			Gson g = new Gson();
			sbc = g.fromJson(response.readEntity(String.class), Sbc.class);
		}
		response.close();
		return sbc;
	}
	
	public static SessionResponse getSession(String username, String password, String token) {
		SessionResponse sessionResponse = null;
		Response response = client.target(sbc.getHostname())
				.path("/sbc/session")
				.request(MediaType.TEXT_PLAIN)
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.get(Response.class);
		if (response.getStatus() == 200) {
			Gson g = new Gson();
			sessionResponse = g.fromJson(response.readEntity(String.class), SessionResponse.class);
		}
		response.close();
		return sessionResponse;
	}
	
	/**
	 * Returns false on a non-200 status or on any exception; init and recreateSession then throw
	 * IllegalStateException.
	 */
	public static Boolean registerSession(SbcSession sbcSession, String username, String password, String token) {
		try {
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/sbc/addSession")
					.request("application/json")
					.header("X-Username", username)
					.header("X-Password", password)
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(sbcSession.toString()), Response.class);
			response.close();
			if (response.getStatus() == 200) 
				return true;
			else
				return false;
		} catch (Exception e) {			
			return false;
		}
	}
	
	/**
	 * Subscribes the current session to VIEW_UPDATE (value 1) notifications for one view on the
	 * given view server.
	 */
	public static Boolean addSubscription(String viewId, String viewServer, String username, String password, String token) {
		try {
			SbcSubscription sbcSubscription = new SbcSubscription(sbcSession.getSessionId(), SubscriptionType.VIEW_UPDATE.getVal(), viewId, viewServer );
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/sbc/addSubscription")
					.request("application/json")
					.header("X-Username", username)
					.header("X-Password", password)
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(sbcSubscription.toString()), Response.class);
			response.close();
			if (response.getStatus() == 200) 
				return true;
			else
				return false;
		} catch (Exception e) {			
			return false;
		}
	}
	
	/**
	 * Returns the 200 body unparsed; any other status throws with the code in the message. No
	 * credential headers are sent, only the session_id and last_ts query parameters.
	 */
	public static String getUpdates(String last_ts) throws Exception{
		Response response = client.target(sbc.getHostname())
				.path("/sbc/notification")
				.queryParam("session_id", sbcSession.getSessionId())
				.queryParam("last_ts", last_ts)
				.request(MediaType.TEXT_PLAIN)
				.get(Response.class);
		if (response.getStatus() == 200) 
			return response.readEntity(String.class);
		response.close();
		throw new Exception("Exception in getUpdates, status code: " + response.getStatus() );
	}
}
