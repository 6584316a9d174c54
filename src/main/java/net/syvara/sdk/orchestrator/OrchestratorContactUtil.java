package net.syvara.sdk.orchestrator;

import com.google.gson.Gson;

import java.util.LinkedList;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import net.syvara.sdk.StatusCode;
import net.syvara.model.authentication.AuthenticationResponse;
import net.syvara.sdk.model.AddressBookDescriptor;
import net.syvara.sdk.model.AddressBookListContact;
import net.syvara.sdk.model.ChangeRecipientDescriptor;
import net.syvara.sdk.model.ChangeRecipientResponse;
import net.syvara.sdk.model.ChangeRecipientsRequest;
import net.syvara.sdk.model.User;
import net.syvara.model.generic.UserBase;
import net.syvara.sdk.model.UserDescriptor;
import net.syvara.sdk.model.View;
import net.syvara.sdk.orchestrator.model.ExcelType;
import net.syvara.model.generic.UserPermissionWs;
import net.syvara.model.db.ViewPermissionType;

import org.glassfish.jersey.SslConfigurator;

/**
 * Static helpers for the orchestrator REST endpoints. Every request carries the caller's username,
 * password and token as headers, plus X-ENDPOINT: SDK.
 */
public class OrchestratorContactUtil {
	
	/**
	 * Public and shared across the JVM. It must hold the base URI before any call, because
	 * client.target rejects a null URI.
	 */
	public static String orchestratorServer = null;
	/**
	 * One SSL context and one JAX-RS client are built at class load and reused for every request.
	 */
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();
	
	/**
	 * Retrieves the contact list using a GET HTTP method to "/orchestrator/addressbook/getContacts"
	 * Header are set with jersey.
	 * Gson is used to parse the json response from orchestrator to the model used.
	 * Return on failure:
	 * -StatusCode.lookup(response.getStatus())
	 * 
	 * Return on success:
	 * -StatusCode.OK
	 * 
	 * @param username					String 		authentication parameters
	 * @param password					String		authentication parameters
	 * @param token						String		authentication parameters
	 * @return AddressBookDescriptor	{@link AddressBookDescriptor}
	 */
	public static AddressBookDescriptor getContactList(String username, String password, String token) {
		AddressBookDescriptor addressBookDescriptor = null;
		// There is no try/catch here, so connection failures reach the caller as exceptions
		// instead of a status.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/addressbook/getContacts")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.get(Response.class);
		if(response.getStatus() == 200) {
			Gson g = new Gson();
			AddressBookListContact tmp = g.fromJson(response.readEntity(String.class), AddressBookListContact.class);
			addressBookDescriptor = new AddressBookDescriptor(tmp.contactList, StatusCode.OK);
		}else {
			// Any status other than 200 gives a null contact list, with the status mapped through
			// StatusCode.lookup.
			addressBookDescriptor = new AddressBookDescriptor(null,  StatusCode.lookup(response.getStatus()));
		}
		response.close();
		
		return addressBookDescriptor;
	}
	
	/**
	 * Add the recipients passed in listRecipient to the view specified by id and view_server.
	 * This method is traceable with the fields inside changeRecipientDescriptor the mail 
	 * whom was not possible to add and the relative status. 
	 * Gson is used to parse JSON.
	 * 
	 * @param id 									String				a view id
	 * @param view_server							String				a view server
	 * @param listRecipient							LinkedList<String> 	a list of recipients mail
	 * @param username								String 				authentication parameters
	 * @param password								String				authentication parameters
	 * @param token									String				authentication parameters
	 * @param ar									{@link AuthenticationResponse}
	 * @param excelType								{@link ExcelType}
	 * @return ChangeRecipientDescriptor			{@link ChangeRecipientDescriptor}
	 */
	public static ChangeRecipientDescriptor addRecipients(String id, String view_server, 
			LinkedList<String> listRecipient, String username, String password, String token, AuthenticationResponse ar, ExcelType excelType) {
		ChangeRecipientDescriptor changeRecipientDescriptor = null;
		try{			
			LinkedList<UserPermissionWs> listUserPermissionWs = new LinkedList<UserPermissionWs>();
			
			// All recipients get the same permission. COEDIT and SHARING map to PUSH_AND_PULL,
			// every other type to ONLY_PULL. An empty list still posts a request with no users.
			for(String mail: listRecipient) {
				UserPermissionWs userPermissionWs = null;
				if(excelType == ExcelType.COEDIT 
						|| excelType == ExcelType.SHARING) {
					userPermissionWs = new UserPermissionWs(mail, ViewPermissionType.PUSH_AND_PULL);
				}else {
					userPermissionWs = new UserPermissionWs(mail, ViewPermissionType.ONLY_PULL);		
				}				
				listUserPermissionWs.add(userPermissionWs);		
			}
			
			// A null ar or a null excelType (through getVal below) throws here and ends as
			// GENERIC_ERROR.
			UserBase owner = new UserBase(ar.getUserId());
			View view = new View(id, view_server, owner, "");
			ChangeRecipientsRequest changeRecipientRequest = new ChangeRecipientsRequest(view, listUserPermissionWs, excelType.getVal());
			String jsonRequest = new Gson().toJson(changeRecipientRequest);
			
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/viewsMgmt/addUsers")
					.request("application/json")
					.header("X-Username", username)
					.header("X-Password", password)
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(jsonRequest), Response.class);

			// Only 200 is success. Any other status becomes PARTIAL_FAILURE, with one message per
			// failedList entry.
			if(response.getStatus() == 200) {
				LinkedList<String> message = new LinkedList<String>();
				message.add("addRecipients: Success");
				changeRecipientDescriptor = new ChangeRecipientDescriptor(id, view_server, StatusCode.OK, message);
			}else {		
				Gson g = new Gson();	
				// A body that does not parse or has no failedList throws and ends as
				// GENERIC_ERROR.
				ChangeRecipientResponse changeRecipientResponse = g.fromJson(response.readEntity(String.class), ChangeRecipientResponse.class);
				LinkedList<String> message = new LinkedList<String>();
				for(int i=0; i< changeRecipientResponse.failedList.length; i++) {
					message.add(changeRecipientResponse.failedList[i].message);
				}
				changeRecipientDescriptor = new ChangeRecipientDescriptor(id, view_server, StatusCode.PARTIAL_FAILURE , message);
			}
			response.close();
		}catch(Exception e) {
			// Every exception, including connection failure, collapses to GENERIC_ERROR with a
			// fixed message.
			LinkedList<String> message = new LinkedList<String>();
			message.add("addRecipients: Generic Error");
			changeRecipientDescriptor = new ChangeRecipientDescriptor(id, view_server, StatusCode.GENERIC_ERROR, message);
		}
		
		return changeRecipientDescriptor;
	}
	
	/**
	 * Remove the recipients passed in listRecipient from the view specified by id and view_server.
	 * It is traceable with the fields inside changeRecipientDescriptor the mail 
	 * whom was not possible to remove and the relative status.
	 * 
	 * @param id 									String				a view id
	 * @param view_server							String				a view server
	 * @param listRecipient							LinkedList<String> 	a list of recipients mail
	 * @param username								String 				authentication parameters
	 * @param password								String				authentication parameters
	 * @param token									String				authentication parameters
	 * @param ar									{@link AuthenticationResponse}
	 * @param excelType								{@link ExcelType}
	 * @return ChangeRecipientDescriptor			{@link ChangeRecipientDescriptor}
	 */
	public static ChangeRecipientDescriptor removeRecipients(String id, String view_server, 
			LinkedList<String> listRecipient, String username, String password, String token, AuthenticationResponse ar, ExcelType excelType) {
		
		ChangeRecipientDescriptor changeRecipientDescriptor = null;
		
		try{			
			LinkedList<UserPermissionWs> listUserPermissionWs = new LinkedList<UserPermissionWs>();
			
			for(String mail: listRecipient) {
				UserPermissionWs userPermissionWs = null;
				// Same permission mapping as addRecipients, so the removal request has the same
				// shape. Only the endpoint differs.
				if(excelType == ExcelType.COEDIT 
						|| excelType == ExcelType.SHARING) {
					userPermissionWs = new UserPermissionWs(mail, ViewPermissionType.PUSH_AND_PULL);
				}else {
					userPermissionWs = new UserPermissionWs(mail, ViewPermissionType.ONLY_PULL);		
				}				
				listUserPermissionWs.add(userPermissionWs);		
			}
			
			UserBase owner = new UserBase(ar.getUserId());
			View view = new View(id, view_server, owner, "");
			ChangeRecipientsRequest changeRecipientRequest = new ChangeRecipientsRequest(view, listUserPermissionWs, excelType.getVal());
			String jsonRequest = new Gson().toJson(changeRecipientRequest);
			
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/viewsMgmt/removeUserPermissions")
					.request("application/json")
					.header("X-Username", username)
					.header("X-Password", password)
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(jsonRequest), Response.class);

			if(response.getStatus() == 200) {
				LinkedList<String> message = new LinkedList<String>();
				message.add("addRecipients: Success");
				changeRecipientDescriptor = new ChangeRecipientDescriptor(id, view_server, StatusCode.OK, message);
			}else {
				Gson g = new Gson();
				// Same failure handling as addRecipients. A non-200 status without a parsable
				// failedList ends as GENERIC_ERROR.
				ChangeRecipientResponse changeRecipientResponse = g.fromJson(response.readEntity(String.class), ChangeRecipientResponse.class);
				LinkedList<String> message = new LinkedList<String>();
				for(int i=0; i< changeRecipientResponse.failedList.length; i++) {
					message.add(changeRecipientResponse.failedList[i].message);
				}
				changeRecipientDescriptor = new ChangeRecipientDescriptor(id, view_server, StatusCode.PARTIAL_FAILURE, message);
			}
			response.close();
		}catch(Exception e) {
			LinkedList<String> message = new LinkedList<String>();
			message.add("addRecipients: Generic Error");
			changeRecipientDescriptor = new ChangeRecipientDescriptor(id, view_server, StatusCode.GENERIC_ERROR, message);
		}

		return changeRecipientDescriptor;
	}
	
	
	/**
	 * Creates a new user calling the API "/orchestrator/createUser/fromAdmin" and passing
	 * the user information.
	 * 
	 * @return UserDescriptor 
	 */
	public static UserDescriptor createUser(String firstname, String lastname, String userName, String passWord, String email, String username, String password, String token) {
		UserDescriptor userDescriptor = null;
		try{
			User user = new User(firstname, lastname, email, userName, passWord);
			
			String jsonRequest = new Gson().toJson(user);
			
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/createUser/fromAdmin")
					.request("application/json")
					.header("X-Username", username)	
					.header("X-Password", password)	
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(jsonRequest), Response.class);

			if(response.getStatus() == 200) {
				// The result is keyed by the new user's name, never by the caller's.
				userDescriptor = new UserDescriptor(userName, StatusCode.OK);
			}else {	
				userDescriptor = new UserDescriptor(userName, StatusCode.lookup(response.getStatus()));
			}
			response.close();
			
		} catch (Exception e) {
			userDescriptor = new UserDescriptor(userName, StatusCode.GENERIC_ERROR);
		}
		
		return userDescriptor;
	}
	
	/**
	 * Updates the user password calling the API "/orchestrator/users/updatePasswordFromAdmin" passing the
	 * user information and the new password.
	 * 
	 * @return UserDescriptor 
	 */
	public static UserDescriptor updateUserPassword(String userName, String passWord, String username, String password, String token) {
		UserDescriptor userDescriptor = null;
		try{
			User user = new User(userName, passWord);

			String jsonRequest = new Gson().toJson(user);
			
			Response response = client.target(orchestratorServer)
					.path("/orchestrator/users/updatePasswordFromAdmin")
					.request("application/json")
					.header("X-Username", username)	
					.header("X-Password", password)	
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.post(Entity.json(jsonRequest), Response.class);

			if(response.getStatus() == 200) {
				userDescriptor = new UserDescriptor(userName, StatusCode.OK);
			}else {	
				userDescriptor = new UserDescriptor(userName, StatusCode.lookup(response.getStatus()));
			}
			response.close();
			
		} catch (Exception e) {
			// Any exception, including connection failure, is reported as GENERIC_ERROR for
			// userName.
			userDescriptor = new UserDescriptor(userName, StatusCode.GENERIC_ERROR);
		}
		
		return userDescriptor;
	}
}
