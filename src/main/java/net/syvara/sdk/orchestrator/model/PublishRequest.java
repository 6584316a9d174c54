/*
 * Carries a request to publish a view: its id, view server and a comment, plus a client type and a
 * category.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

public class PublishRequest {

    private String id;
    private String view_server;
    private String comment;
    private ClientType client_type;
    private ViewCategory category;

    /**
     * Sets client_type to EXCEL and category to OTHER, so both hold values even if their setters
     * are never called.
     */
    public PublishRequest(String id, String view_server, String comment) {
        this.id = id;
        this.view_server = view_server;
        this.comment = comment;
        this.client_type = ClientType.EXCEL;
        this.category = ViewCategory.OTHER;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getView_server() {
        return view_server;
    }

    public void setView_server(String view_server) {
        this.view_server = view_server;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ClientType getClient_type() {
        return client_type;
    }

    public void setClient_type(ClientType client_type) {
        this.client_type = client_type;
    }

    public ViewCategory getCategory() {
        return category;
    }

    public void setCategory(ViewCategory category) {
        this.category = category;
    }

    @Override
    public String toString() {
        // Gson writes the enums by constant name, such as "EXCEL" and "OTHER", because neither
        // enum has SerializedName annotations. It also keeps underscored field names such as
        // view_server.
        return new Gson().toJson(this);
    }
}
