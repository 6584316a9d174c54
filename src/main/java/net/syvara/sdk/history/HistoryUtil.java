package net.syvara.sdk.history;

import java.io.IOException;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.syvara.sdk.Sdk;
import net.syvara.model.generic.ViewObj;

import org.apache.log4j.Logger;
import org.glassfish.jersey.SslConfigurator;

public class HistoryUtil {
	
	/**
	 * Logs under the Sdk class's logger name, not this class's.
	 */
	public static Logger log = Logger.getLogger(Sdk.class.getName());
	
	//for https certification
	private static SSLContext ssl = SslConfigurator.newInstance()
			.createSSLContext();
	 /**
	  * One client is shared by every call and built once at class load with the SSL context above.
	  */
	 private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();

	 public static Response deleteHistoryView( String historyServer,
	            String username,String password, String authToken, ViewObj view) throws IOException {

	        // Credentials travel as request headers, and the body is view.toString() sent as JSON;
	        // a null view throws NullPointerException. The caller owns the returned Response and
	        // closes it.
	        Response response = client.target(historyServer)
	                .path("/history/history/deleteViewVersion")
	                .request(MediaType.APPLICATION_JSON)
	                .header("X-Username", username)
	                .header("X-Password", password)
	                .header("X-AuthToken", authToken)
	                .header("X-ENDPOINT", "SDK")
	                .post(Entity.json(view.toString()), Response.class);

	        return response;

	    }

}
