/*
 * Links a sharing, named by its id and view server, to a user id and to a view named by its own id
 * and view server. All five strings come from the constructor, can be replaced through setters,
 * and are rendered as JSON by toString.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

public class ViewSharing {

    /**
     * This sharing pair uses the same field names as the pair in Sharing and SharingObj.
     */
    private String sharing_id;
    private String sharing_view_server;
    private String user_id;
    private String view_id;
    private String view_server;

    public ViewSharing(String sharing_id, String sharing_view_server, String user_id, String view_id, String view_server) {
        this.sharing_id = sharing_id;
        this.sharing_view_server = sharing_view_server;
        this.user_id = user_id;
        this.view_id = view_id;
        this.view_server = view_server;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getView_id() {
        return view_id;
    }

    public void setView_id(String view_id) {
        this.view_id = view_id;
    }

    public String getView_server() {
        return view_server;
    }

    public void setView_server(String view_server) {
        this.view_server = view_server;
    }

    @Override
    public String toString() {
        // Gson writes the keys with the underscored field names and drops any null field.
        return new Gson().toJson(this);
    }
}
