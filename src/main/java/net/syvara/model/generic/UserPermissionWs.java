/*
 * Carries a mail address and a permission code; equality, ordering and hashing depend on the mail
 * alone, so two entries with one mail but different permissions are equal.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

import net.syvara.model.db.ViewPermissionType;

public class UserPermissionWs implements Comparable<UserPermissionWs>{   
	
	private String mail;
	private Integer permissionType;
	
	public UserPermissionWs(String mail, ViewPermissionType permissionType) {
		super();
		this.mail = mail;
		// Stores only the int from ViewPermissionType.getVal, so permissionType must be non-null
		// here; the setter takes a raw int code instead.
		this.permissionType = permissionType.getVal();
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public Integer getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(int permissionType) {
		this.permissionType = permissionType;
	}
	
	/**
	 * Orders by mail, so it returns 0 exactly when equals is true. Compares mails only.
	 */
	@Override
	public int compareTo(UserPermissionWs o) {
		return this.getMail().compareTo(o.getMail());
	}
	
	@Override
	public boolean equals(Object o) {
		if (this.getMail().equals(((UserPermissionWs)o).getMail()))
			return true;
		return false;
	}
	
	@Override
	public int hashCode() {
		// Returns 0 when mail is null; otherwise agrees with equals.
		return (mail == null) ? 0: mail.hashCode();
	}

	@Override
	public String toString() {		 
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}
	

}
