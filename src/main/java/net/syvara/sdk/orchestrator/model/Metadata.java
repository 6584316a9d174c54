/*
 * Describes a sheet: whether it is a table and has headers, a template or data, its row and column
 * counts, its workbook kind, and a co-editing id and view server. The single constructor sets
 * every field, and matching getters and setters read or replace each one. toString renders the
 * whole object as JSON.
 */
package net.syvara.sdk.orchestrator.model;

import com.google.gson.Gson;

public class Metadata {

    /**
     * The flags are boxed Booleans, so they may hold null; rows and cols are primitive ints and
     * cannot.
     */
    private Boolean is_table;
    private Boolean has_headers;
    private int rows;
    private int cols;
    private Boolean has_template;
    private Boolean has_data;
    /**
     * Kept as free text rather than as an ExcelType, so nothing here checks it against that enum's
     * names or codes.
     */
    private String excelType;
    private String coedit_id;
    private String coedit_viewserver;
    
    public Metadata(Boolean is_table, Boolean has_headers, int rows, int cols, Boolean has_template,
			Boolean has_data, String excelType, String coedit_id, String coedit_viewserver) {
		this.is_table = is_table;
		this.has_headers = has_headers;
		this.rows = rows;
		this.cols = cols;
		this.has_template = has_template;
		this.has_data = has_data;
		this.excelType = excelType;
		this.coedit_id=coedit_id;
		this.coedit_viewserver=coedit_viewserver;
	}

	public Boolean getIs_table() {
        return is_table;
    }

    public void setIs_table(Boolean is_table) {
        this.is_table = is_table;
    }

    public Boolean getHas_headers() {
        return has_headers;
    }

    public void setHas_headers(Boolean has_headers) {
        this.has_headers = has_headers;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public Boolean getHas_template() {
        return has_template;
    }

    public void setHas_template(Boolean has_template) {
        this.has_template = has_template;
    }

    public Boolean getHas_data() {
        return has_data;
    }

    public void setHas_data(Boolean has_data) {
        this.has_data = has_data;
    }

    public String getExcelType() {
        return excelType;
    }

    public void setExcelType(String excelType) {
        this.excelType = excelType;
    }

    public String getCoedit_id() {
		return coedit_id;
	}

	public void setCoedit_id(String coedit_id) {
		this.coedit_id = coedit_id;
	}

	public String getCoedit_viewserver() {
		return coedit_viewserver;
	}

	public void setCoedit_viewserver(String coedit_viewserver) {
		this.coedit_viewserver = coedit_viewserver;
	}

	@Override
    public String toString() {
        // Gson emits the field names as written, such as is_table and coedit_viewserver, and skips
        // null fields.
        return new Gson().toJson(this);
    }
}
