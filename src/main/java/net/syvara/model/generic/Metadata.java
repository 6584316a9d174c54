/*
 * Describes tabular content (table and header flags, row and column counts, template and data
 * flags) together with its ExcelType, and prints itself as JSON through Gson.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

public class Metadata { 
	
	/**
	 * Boxed Booleans, so each flag can be null, while rows and cols are plain ints and cannot.
	 */
	private Boolean is_table;
	private Boolean has_headers;
	private int rows;
	private int cols;
	private Boolean has_template;
	private Boolean has_data;
	
	private ExcelType excelType;
	
		
	public Metadata(Boolean is_table, Boolean has_headers, int rows, int cols, Boolean has_template, Boolean has_data,
			ExcelType excelType) {
		super();
		this.is_table = is_table;
		this.has_headers = has_headers;
		this.rows = rows;
		this.cols = cols;
		this.has_template = has_template;
		this.has_data = has_data;
		
		// A null type becomes VIEW here, so a newly built object always has a type; setExcelType
		// stores whatever it is given, null included.
		if(excelType==null) {
			this.excelType=ExcelType.VIEW;
		}
		else {
		this.excelType = excelType;
		}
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
	
		
	public ExcelType getExcelType() {
		return excelType;
	}


	public void setExcelType(ExcelType excelType) {
		this.excelType = excelType;
	}


	@Override
	public String toString() {
		// Gson uses the field names as keys, e.g. "is_table" and "excelType", writes the enum as
		// its constant name and leaves out null fields.
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}
}
