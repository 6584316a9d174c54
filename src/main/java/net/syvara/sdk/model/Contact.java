package net.syvara.sdk.model;

/**
 * One entry of the address book: id and mail of another user.
 */
public class Contact {

	public String id;
	public String mail;

	public Contact(String id, String mail) {
		this.id = id;
		this.mail = mail;
	}
}
