/*
 * Gathers what a new view needs: id, owner, description, user permissions, view server, flags,
 * client type, metadata text, state, category, tag and timestamp. The constructor sets each of
 * these through its setter. viewSharing is the only field it leaves null, until setViewSharing is
 * called. Client type and state are stored as raw integer codes and become enums only when read.
 * toString renders the fields as JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

import java.sql.Timestamp;
import java.util.HashSet;

import net.syvara.model.generic.UserPermissionWs;

public class OrchestratorNewViewRequest {

    private String id = null;
    private String description = null;
    private String owner = null;
    private HashSet<UserPermissionWs> usersPermission;
    private String viewServer = null;

    private Boolean fromAddin;
    /**
     * Raw code that becomes a ClientType only inside getClientType.
     */
    private int clientType;
    private String metadata;
    private Boolean encrypted;
    /**
     * Raw code that becomes a ViewState only inside getState. The category field below stays a
     * plain int with no enum mapping here.
     */
    private int state;
    private int category;
    private boolean tagged;
    
    private Timestamp ts;
    
    private ViewSharing viewSharing; 
    
    public OrchestratorNewViewRequest(String id, String owner, String description,
            HashSet<UserPermissionWs> usersPermission, String viewServer, Boolean fromAddin,
            int clientType, String metadata, Boolean encrypted, int state, int category, boolean tagged, Timestamp ts) {

        this.setId(id);
        this.setOwner(owner);
        this.setDescription(description);
        this.setUsersPermission(usersPermission);
        this.setViewServer(viewServer);
        this.setFromAddin(fromAddin);
        this.setClientType(clientType);
        this.setMetadata(metadata);
        this.setEncrypted(encrypted);
        this.setState(state);
        this.setCategory(category);
        this.setTagged(tagged);
        this.setTs(ts);
    }

	public HashSet<UserPermissionWs> getUsersPermission() {
		return usersPermission;
	}

	public void setUsersPermission(HashSet<UserPermissionWs> usersPermission) {
		this.usersPermission = usersPermission;
	}

    /**
     * Id of the view
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Description for the view
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getViewServer() {
        return viewServer;
    }

    public void setViewServer(String viewServer) {
        this.viewServer = viewServer;
    }

    public Boolean getFromAddin() {
        return fromAddin;
    }

    public void setFromAddin(Boolean fromAddin) {
        this.fromAddin = fromAddin;
    }

    /**
     * Looks the stored code up on each call, so 0 gives EXCEL and any other value, such as 1,
     * gives null.
     */
    public ClientType getClientType() {
        return ClientType.lookup(clientType);
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public Boolean getEncrypted() {
        return encrypted;
    }

    public void setEncrypted(Boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Maps 0, 1 and 2 to PRIVATE, MARKET_READY and PUBLISHED; any other stored code, such as 3,
     * yields null.
     */
    public ViewState getState() {
        return ViewState.lookup(state);
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isTagged() {
        return tagged;
    }

    public void setTagged(boolean tagged) {
        this.tagged = tagged;
    }

    public Timestamp getTs() {
        return ts;
    }

    public void setTs(Timestamp ts) {
        this.ts = ts;
    }

    public ViewSharing getViewSharing() {
		return viewSharing;
	}

	public void setViewSharing(ViewSharing viewSharing) {
		this.viewSharing = viewSharing;
	}

	@Override
    public String toString() {
        // Gson reads fields rather than getters, so clientType and state appear as integer codes,
        // not enum names, and a null viewSharing is left out.
        return new Gson().toJson(this);
    }
}
