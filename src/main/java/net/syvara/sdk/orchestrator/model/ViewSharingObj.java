/*
 * Pairs a ViewSharing with a UserBase, and SharingObj holds a list of these pairs. toString gives
 * JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

import net.syvara.model.generic.UserBase;

public class ViewSharingObj {

    private ViewSharing viewSharing;
    private UserBase user;

    public ViewSharingObj(ViewSharing viewSharing, UserBase user) {
        this.viewSharing = viewSharing;
        this.user = user;
    }

    public ViewSharing getViewSharing() {
        return viewSharing;
    }

    public void setViewSharing(ViewSharing viewSharing) {
        this.viewSharing = viewSharing;
    }

    public UserBase getUser() {
        return user;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Gson serializes the nested ViewSharing from its fields, so its keys match that class's
        // own JSON output.
        return new Gson().toJson(this);
    }
}
