/*
 * Records a sharing by its id and view server, together with an owner id and a locker id. All four
 * are plain strings set in the constructor and exposed through getters and setters, and toString
 * renders them as JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

public class Sharing {

    /**
     * The same sharing_id and sharing_view_server pair of fields also appears in ViewSharing and
     * SharingObj.
     */
    private String sharing_id;
    private String sharing_view_server;
    private String owner_id;
    private String locker_id;


    public Sharing(String sharing_id, String sharing_view_server, String owner_id, String locker_id) {
        this.sharing_id = sharing_id;
        this.sharing_view_server = sharing_view_server;
        this.owner_id = owner_id;
        this.locker_id = locker_id;
    }

    public String getSharing_id() {
        return sharing_id;
    }

    public void setSharing_id(String sharing_id) {
        this.sharing_id = sharing_id;
    }

    public String getSharing_view_server() {
        return sharing_view_server;
    }

    public void setSharing_view_server(String sharing_view_server) {
        this.sharing_view_server = sharing_view_server;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getLocker_id() {
        return locker_id;
    }

    public void setLocker_id(String locker_id) {
        this.locker_id = locker_id;
    }

    @Override
    public String toString() {
        // Gson keeps the underscored field names, so the JSON keys read owner_id and locker_id as
        // written.
        return new Gson().toJson(this);
    }
}
