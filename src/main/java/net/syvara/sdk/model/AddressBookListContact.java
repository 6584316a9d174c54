package net.syvara.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class for conversion json to java object in method getAddressBook.
 *
 */

@JsonIgnoreProperties(ignoreUnknown=true)
public class AddressBookListContact {

	/**
	 * Jackson fills these through the annotated constructor. Unknown JSON properties are ignored,
	 * and absent ones arrive as null arrays.
	 */
	public Contact[] contactList;
	public String[] failedList;
	public String[] completedList;

	/**
	 * Instantiates a new address book list contact.
	 *
	 * @param contactList the contact list
	 * @param failedList the failed list
	 * @param completedList the completed list
	 */
	public AddressBookListContact(@JsonProperty("contactList") Contact[] contactList,
			@JsonProperty("failedList") String [] failedList,
			@JsonProperty("completedList") String [] completedList) {

		this.contactList=contactList;
		this.failedList=failedList;
		this.completedList=completedList;
	}
}
