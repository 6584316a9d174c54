/*
 * Expands a sharing into objects. Besides its id and view server, it holds the owner as a UserBase
 * in place of an owner id, plus a list of ViewSharingObj entries. Each entry pairs a ViewSharing
 * with a user. toString gives JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

import java.util.List;

import net.syvara.model.generic.UserBase;

public class SharingObj {

    private String sharing_id;
    private String sharing_view_server;
    private UserBase owner;
    private List<ViewSharingObj> sharingViewsObj;

    public SharingObj(String sharing_id, String sharing_view_server, UserBase owner, List<ViewSharingObj> sharingViewsObj) {
        this.sharing_id = sharing_id;
        this.sharing_view_server = sharing_view_server;
        this.owner = owner;
        // The list is stored by reference, so later changes the caller makes to it show through
        // getSharingViewsObj.
        this.sharingViewsObj = sharingViewsObj;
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

    public UserBase getOwner() {
        return owner;
    }

    public void setOwner(UserBase owner) {
        this.owner = owner;
    }

    public List<ViewSharingObj> getSharingViewsObj() {
        return sharingViewsObj;
    }

    public void setSharingViewsObj(List<ViewSharingObj> sharingViewsObj) {
        this.sharingViewsObj = sharingViewsObj;
    }

    @Override
    public String toString() {
        // Gson nests the owner and each list entry by their fields, not through their own toString
        // methods.
        return new Gson().toJson(this);
    }
}
