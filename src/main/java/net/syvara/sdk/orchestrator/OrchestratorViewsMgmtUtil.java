package net.syvara.sdk.orchestrator;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import net.syvara.model.generic.ViewSharing;
import net.syvara.sdk.StatusCode;
import net.syvara.sdk.model.DeleteViewResponse;
import net.syvara.sdk.model.ListViewDescriptor;
import net.syvara.sdk.model.ListViewResponse;
import net.syvara.sdk.model.OwnerValue;
import net.syvara.sdk.model.UserView;
import net.syvara.sdk.orchestrator.model.GenericResponse;
import net.syvara.sdk.orchestrator.model.PublishRequest;
import net.syvara.sdk.orchestrator.model.Sharing;
import net.syvara.sdk.orchestrator.model.SharingObj;
import net.syvara.sdk.orchestrator.model.UserPermissionObj;
import net.syvara.model.generic.ViewObj;

import org.glassfish.jersey.SslConfigurator;

/**
 * Utility class for view management with orchestrator server
 */
public class OrchestratorViewsMgmtUtil {

	/**
	 * Base URL shared by all view calls; it must be set before use.
	 */
	public static String orchestratorServer = null;
	/**
	 * Created once when the class loads and shared by every request in this class.
	 */
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();

	/**
	 * Publishes a view
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param publishRequest Publish request object
	 * @param genericResponse Generic response object
	 * @return HttpStatusCode
	 */
	public static int publishView(String username, String password, String token, PublishRequest publishRequest, GenericResponse genericResponse){

		// The request object's toString output is the JSON body.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/publishView")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(publishRequest.toString(), "application/json; charset=UTF-8"), Response.class);    

		// On 200 the caller's genericResponse is filled in place; on any other status it is left
		// untouched, so check the returned code first.
		if (response.getStatus() == 200){
			Gson gson = new Gson();
			GenericResponse result = gson.fromJson(response.readEntity(String.class), GenericResponse.class);
			genericResponse.setCompletedList(result.getCompletedList());
			genericResponse.setFailedList(result.getFailedList());
		}

		response.close();
		return response.getStatus();
	}
	
	/**
	 * Deletes views
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewList List of views to delete
	 * @param genericResponse generic response object
	 * @return HttpStatusCode
	 */
	public static int deleteViews(String username, String password, String token, List<ViewObj> viewList, GenericResponse genericResponse) {

		// The body is the List's toString, so each ViewObj.toString must yield JSON for the list
		// to form a valid array.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/deleteViews")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(viewList.toString(), "application/json; charset=UTF-8"), Response.class);    

		// The caller's object is filled only on 200.
		if (response.getStatus() == 200){
			Gson gson = new Gson();
			GenericResponse result = gson.fromJson(response.readEntity(String.class), GenericResponse.class);
			genericResponse.setCompletedList(result.getCompletedList());
			genericResponse.setFailedList(result.getFailedList());
		}
		response.close();
		return response.getStatus();
	}
	
	/**
	 * Deletes views and returns the parsed response
	 * @param username Username for orchestrator authentication
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewList List of views to delete
	 * @return DeleteViewResponse, or null if the request failed
	 */
	public static DeleteViewResponse deleteViewsPrivate(String username, String password, String token, List<ViewObj> viewList) {

		// Same endpoint as deleteViews, but the parsed body is returned instead of copied; null
		// means a status other than 200.
		DeleteViewResponse deleteViewResponse = null;

		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/deleteViews")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(viewList.toString(), "application/json; charset=UTF-8"), Response.class);    

		if (response.getStatus() == 200){
			Gson gson = new Gson();
			deleteViewResponse = gson.fromJson(response.readEntity(String.class), DeleteViewResponse.class);
		}
		response.close();
		return deleteViewResponse;
	}
	
	/**
     * Return owned views
     * @param username Username for orchestrator authentication
     * @param password Password for orchestrator authentication
     * @param token Token
     * @return ListViewDescriptor representing the list of owned views with descriptions.
     */
	public static ListViewDescriptor getOwnedView(String username, String password, String token) {

		// This holds null items with the mapped status code on failure, never a null descriptor.
		ListViewDescriptor ownedViewDescriptor = null;
		LinkedList<UserView> listOwnedView = new LinkedList<>();

		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getOwned")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.get(Response.class);

		// Only 200 builds the list; any other code is mapped through StatusCode.lookup.
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			ListViewResponse[] responses = gson.fromJson(response.readEntity(String.class), ListViewResponse[].class);

			//Loop over the orchestrator response
			JsonParser parser = new JsonParser();

			// Gson yields null for an empty body, so an empty 200 response would fail in this
			// loop.
			for (ListViewResponse listViewResponse : responses) {
				String view_id = listViewResponse.id;
				String view_server = listViewResponse.view_server;

				//Parse metadata
				JsonObject metadata = parser.parse(listViewResponse.metadata).getAsJsonObject();

				//In case of shared view, retrieve only the view (not multiple coedit view entry)
				String excelType = metadata.get("excelType").getAsString();
				// A co-edit appears once per participating view; only the entry whose id and
				// server match coedit_id and coedit_viewserver is kept. Example: entries A and B
				// both pointing to A keep only A.
				if (excelType.equals("COEDIT")) {
					String coedit_id = metadata.get("coedit_id").getAsString();
					String coedit_viewserver = metadata.get("coedit_viewserver").getAsString();

					if (!(coedit_id.equals(view_id) && coedit_viewserver.equals(view_server)))
						continue;
				}

				OwnerValue owner = listViewResponse.owner;
				String owner_mail = owner.mail;
				boolean is_table = metadata.get("is_table").getAsBoolean();
				boolean is_form = false;
				// is_form is read only for VIEW items and may be absent; every other type is
				// treated as not a form.
				if (excelType.equals("VIEW")) {
					if (metadata.get("is_form") != null)
						is_form = metadata.get("is_form").getAsBoolean();
				}
				boolean encrypted = listViewResponse.encrypted;
				long creation = listViewResponse.creation_time;
				String description = listViewResponse.description;

				//prepare the list of recipient
				LinkedList<String> listRecipient = new LinkedList<>();
				// The recipients are the mails of all permission entries; this list must be
				// non-null.
				for (UserPermissionObj userPermissionObj : listViewResponse.usersPermissionObj){
					listRecipient.add(userPermissionObj.userPermission.getMail());
				}

				UserView ownedView = new UserView(view_id, view_server, owner_mail, description, listRecipient, excelType, is_form, is_table, encrypted, creation);
				listOwnedView.add(ownedView);
			}
			// Status is OK even when every entry was skipped and the list is empty.
			ownedViewDescriptor = new ListViewDescriptor(listOwnedView, StatusCode.OK);
		} else {
			ownedViewDescriptor = new ListViewDescriptor(null, StatusCode.lookup(response.getStatus()));
		}
		response.close();
		return ownedViewDescriptor;
	}
	
	/**
     * Returns shared views
     * @param username Username for orchestrator authentication
     * @param password Password for orchestrator authentication
     * @param token Token
     * @param user_id Id of the current user, whose own views are skipped
     * @return ListViewDescriptor representing the list of shared views with descriptions.
     */
	public static ListViewDescriptor getInboxView(String username, String password, String token, String user_id) {

		// Same parsing as getOwnedView, but views owned by user_id are left out, so only views
		// shared with the user remain.
		ListViewDescriptor inboxViewDescriptor = null;
		LinkedList<UserView> listInboxView = new LinkedList<>();

		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getViews")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.get(Response.class);

		// Other statuses are mapped to a StatusCode with null items.
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			ListViewResponse[] responses = gson.fromJson(response.readEntity(String.class), ListViewResponse[].class);

			//Loop over the orchestrator response
			JsonParser parser = new JsonParser();

			for (ListViewResponse listViewResponse : responses) {
				OwnerValue owner = listViewResponse.owner;

				String owner_id = owner.id;

				// user_id must be non-null; the owner id is compared by exact string equality.
				if (!user_id.equals(owner_id)) {
					
					String view_id = listViewResponse.id;
					String view_server = listViewResponse.view_server;

					//Parse metadata
					JsonObject metadata = parser.parse(listViewResponse.metadata).getAsJsonObject();

					//In case of shared view, retrieve only the view (not multiple coedit view entry)
					String excelType = metadata.get("excelType").getAsString();
					// Keeps one entry per co-edit, the one whose id and server match the coedit
					// reference.
					if (excelType.equals("COEDIT")) {
						String coedit_id = metadata.get("coedit_id").getAsString();
						String coedit_viewserver = metadata.get("coedit_viewserver").getAsString();

						if (!(coedit_id.equals(view_id) && coedit_viewserver.equals(view_server)))
							continue;
					}

					String owner_mail = owner.mail;
					boolean is_table = metadata.get("is_table").getAsBoolean();
					boolean is_form = false;
					// Only VIEW items may be forms; a missing is_form key means false.
					if (excelType.equals("VIEW")) {
						if (metadata.get("is_form") != null)
							is_form = metadata.get("is_form").getAsBoolean();
					}
					boolean encrypted = listViewResponse.encrypted;
					long creation = listViewResponse.creation_time;
					String description = listViewResponse.description;

					//prepare the list of recipient
					LinkedList<String> listRecipient = new LinkedList<>();
					for (UserPermissionObj userPermissionObj : listViewResponse.usersPermissionObj){
						listRecipient.add(userPermissionObj.userPermission.getMail());
					}

					UserView inboxView = new UserView(view_id, view_server, owner_mail, description, listRecipient, excelType, is_form, is_table, encrypted, creation);
					listInboxView.add(inboxView);
				}
			}
			// OK is returned even when all entries were filtered out.
			inboxViewDescriptor = new ListViewDescriptor(listInboxView, StatusCode.OK);
		} else {
			inboxViewDescriptor = new ListViewDescriptor(null, StatusCode.lookup(response.getStatus()));
		}
		response.close();
		return inboxViewDescriptor;
	}
	
	/**
	 * GetView from orchestrator
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewId View id
	 * @param viewServer Domain for the view
	 * @return ViewObject
	 */
	public static ViewObj getView(String username, String password, String token, String viewId, String viewServer) {
		// Null on any status other than 200.
		ViewObj viewObj = null;
		
		// The id and server go in the query string, which the client encodes.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getView")
				.queryParam("viewId", viewId)
		        .queryParam("viewServer", viewServer)
		        .request("application/json")
		        .header("X-Username", username)
		        .header("X-Password", password)
		        .header("X-AuthToken", token)
		        .header("X-ENDPOINT", "SDK")
		        .get(Response.class);
		
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			viewObj = gson.fromJson(response.readEntity(String.class), ViewObj.class);
		} 
		response.close();

		return viewObj;
	}
	
	/**
	 * Gets a sharing
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param obj request obj
	 * @return Sharing
	 */
	public static Sharing getSharing(String username, String password, String token, Sharing obj) {

		Sharing sharing = null;
		
		// The request object's toString is the JSON body; the result is null unless the status is
		// 200.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getSharing")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(obj.toString(), "application/json; charset=UTF-8"), Response.class);
		
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			sharing = gson.fromJson(response.readEntity(String.class), Sharing.class);
		}
		response.close();
		
		return sharing;
	}
	
	/**
	 * 
	 * Gets a SharingObj
	 * @param username Username for orchestrator authentication 
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param obj request obj
	 * @return SharingObj, or null if the request failed
	 */
	public static SharingObj getSharingObject(String username, String password, String token, Sharing obj) {
		
		SharingObj sharingObj = null;

		// Same path as getSharingObj below, but it parses into this package's SharingObj model.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getSharingObj")
				.request("text/plain")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.entity(obj.toString(), "application/json; charset=UTF-8"), Response.class);
		
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			sharingObj = gson.fromJson(response.readEntity(String.class), SharingObj.class);
		}
		response.close();
		
		return sharingObj;
	}
	
	/**
	 * Retrieves the metadata of a view
	 * @param username Username for orchestrator authentication
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewId View id
	 * @param viewServer Domain for the view
	 * @return metadata
	 */
	public static String getMetadata(String username, String password, String token, String viewId, String viewServer) {
		
		String metadata = null;
		
		// Same endpoint as getView; only the metadata field of the result is kept.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getView")
				.queryParam("viewId", viewId)
		        .queryParam("viewServer", viewServer)
		        .request("text/plain")
		        .header("X-Username", username)
		        .header("X-Password", password)
		        .header("X-AuthToken", token)
		        .header("X-ENDPOINT", "SDK")
		        .get(Response.class);
		
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			ViewObj viewObj = gson.fromJson(response.readEntity(String.class), ViewObj.class);
			// Returns the field as is, which may itself be null even on 200.
			return viewObj.getMetadata();
		} else {
			metadata = null;
		}
		response.close();

		return metadata;
	}
	
	/**
	 * Retrieves the sharingObj
	 * @param username Username for orchestrator authentication
	 * @param password Password for orchestrator authentication
	 * @param token Token
	 * @param viewSharing ViewSharing object
	 * @return SharingObject
	 */
	public static net.syvara.model.generic.SharingObj getSharingObj(String username, String password, String token, ViewSharing viewSharing) {
		
		net.syvara.model.generic.SharingObj sharingObj = null;
		
		// X-ENDPOINT is set twice, first to "HISTORY" and then to "SDK"; whether the server sees
		// both values or only one depends on how the client sends repeated headers.
		Response response = client.target(orchestratorServer)
				.path("/orchestrator/viewsMgmt/getSharingObj")
				.request("application/json")
				.header("X-ENDPOINT", "HISTORY")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(viewSharing.toString()), Response.class);
		
		if (response.getStatus() == 200) {
			Gson gson = new Gson();
			// Parsed into the generic-model SharingObj, not the orchestrator-model one.
			sharingObj = gson.fromJson(response.readEntity(String.class), net.syvara.model.generic.SharingObj.class);
		} else {
			sharingObj = null;
		}
		response.close();
		
		return sharingObj;
	}
}
