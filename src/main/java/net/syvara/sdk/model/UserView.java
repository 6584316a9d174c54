package net.syvara.sdk.model;

import java.util.LinkedList;

/**
 * The Class UserView.
 */
public class UserView {
	
	/** The view id. */
	private String view_id;
	
	/** The view server. */
	private String view_server;
	
	/** The owner. */
	private String owner;
	
	/** The description. */
	
	private String description;
	
	/** The list recipients. */
	private LinkedList<String> listRecipients;
	
	/** The excel type. */
	private String excelType;
	
	/** The is_form. */
	private boolean is_form;
	
	/** The is_table. */
	private boolean is_table;
	
	/** The encrypted. */
	private boolean encrypted;
	
	/** The creation. */
	private long creation;
	
	/**
	 * Instantiates a new user view.
	 *
	 * @param view_id the view id
	 * @param view_server the view server
	 * @param owner the owner
	 * @param description the description
	 * @param listRecipients the list recipients
	 * @param excelType the excel type
	 * @param is_form the is_form
	 * @param is_table the is_table
	 * @param encrypted the encrypted
	 * @param creation the creation
	 */
	public UserView(String view_id, String view_server, String owner, String description,
			LinkedList<String> listRecipients, String excelType, boolean is_form, boolean is_table,boolean encrypted,
			long creation) {
		// is_form, is_table and encrypted are adjacent booleans, so swapping two of them still
		// compiles. Match the parameter order exactly.
		super();
		this.view_id = view_id;
		this.view_server = view_server;
		this.owner = owner;
		this.description = description;
		// The recipient list is kept by reference. getListRecipients returns that same list, so
		// edits made through either the caller's copy or the getter change this view.
		this.listRecipients = listRecipients;
		this.excelType = excelType;
		this.is_form = is_form;
		this.is_table = is_table;
		this.encrypted=encrypted;
		this.creation = creation;
		
	}

	/**
	 * Gets the view id.
	 *
	 * @return the view id
	 */
	public String getView_id() {
		// Accessor names follow the underscored field names, e.g. getView_id and isIs_form.
		// Renaming them changes any property names that getter-based serializers derive from them.
		return view_id;
	}

	/**
	 * Sets the view id.
	 *
	 * @param view_id the new view id
	 */
	public void setView_id(String view_id) {
		this.view_id = view_id;
	}

	
	/**
	 * Gets the view server.
	 *
	 * @return the view server
	 */
	public String getView_server() {
		return view_server;
	}

	/**
	 * Sets the view server.
	 *
	 * @param view_server the new view server
	 */
	public void setView_server(String view_server) {
		this.view_server = view_server;
	}

	/**
	 * Gets the owner.
	 *
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Sets the owner.
	 *
	 * @param owner the new owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	
	/**
	 * Gets the list recipients.
	 *
	 * @return the list recipients
	 */
	public LinkedList<String> getListRecipients() {
		return listRecipients;
	}

	/**
	 * Sets the list recipients.
	 *
	 * @param listRecipients the new list recipients
	 */
	public void setListRecipients(LinkedList<String> listRecipients) {
		this.listRecipients = listRecipients;
	}

	/**
	 * Gets the excel type.
	 *
	 * @return the excel type
	 */
	public String getExcelType() {
		return excelType;
	}

	/**
	 * Sets the excel type.
	 *
	 * @param excelType the new excel type
	 */
	public void setExcelType(String excelType) {
		this.excelType = excelType;
	}

	/**
	 * Checks if is checks if is_form.
	 *
	 * @return true, if is checks if is_form
	 */
	public boolean isIs_form() {
		// isIs_form puts the boolean "is" prefix in front of the field name is_form, giving the
		// doubled prefix.
		return is_form;
	}
	
	/**
	 * Sets the checks if is_form.
	 *
	 * @param is_form the new checks if is_form
	 */
	public void setIs_form(boolean is_form) {
		this.is_form = is_form;
	}

	/**
	 * Checks if is checks if is_table.
	 *
	 * @return true, if is checks if is_table
	 */
	public boolean isIs_table() {
		return is_table;
	}
	
	/**
	 * Sets the checks if is_table.
	 *
	 * @param is_table the new checks if is_table
	 */
	public void setIs_table(boolean is_table) {
		this.is_table = is_table;
	}
	
	/**
	 * Checks if is encrypted.
	 *
	 * @return true, if is encrypted
	 */
	public boolean isEncrypted() {
		return encrypted;
	}

	/**
	 * Sets the encrypted.
	 *
	 * @param encrypted the new encrypted
	 */
	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	/**
	 * Gets the creation.
	 *
	 * @return the creation
	 */
	public long getCreation() {
		return creation;
	}

	/**
	 * Sets the creation.
	 *
	 * @param creation the new creation
	 */
	public void setCreation(long creation) {
		this.creation = creation;
	}

}
