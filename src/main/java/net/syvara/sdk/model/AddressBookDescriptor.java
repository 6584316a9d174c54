/*
 * Pairs the contact array returned for an address book request with the status code of that call.
 * Both values are stored by reference and can be replaced through the setters.
 */
package net.syvara.sdk.model;

import net.syvara.sdk.StatusCode;

/**
 * This class defines the result of  get  AddressBook method.
 */
public class AddressBookDescriptor {

	private Contact[] listContact;
	private StatusCode statusCode;

	public AddressBookDescriptor(Contact[] listContact, StatusCode statusCode) {
		super();
		this.listContact = listContact;
		this.statusCode = statusCode;
	}


	public Contact[] getListContact() {
		return listContact;
	}

	public void setListContact(Contact[] listContact) {
		this.listContact = listContact;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
}
