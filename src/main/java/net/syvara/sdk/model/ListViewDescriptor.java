package net.syvara.sdk.model;

import java.util.LinkedList;

import net.syvara.sdk.StatusCode;

/**
 * This class defines the result of  getListView method.
 */
public class ListViewDescriptor {
	
	/** The list view. */
	private LinkedList<UserView> listView;
	
	/** The status code. */
	private StatusCode statusCode;
	
	/**
	 * Instantiates a new list view descriptor.
	 *
	 * @param listView the list view
	 * @param statusCode the status code
	 */
	public ListViewDescriptor(LinkedList<UserView> listView, StatusCode statusCode) {
		super();
		// The list is stored by reference, so changes the caller makes after construction show
		// through getListView. Both values may be null, since neither is checked.
		this.listView = listView;
		this.statusCode = statusCode;
	}

	/**
	 * Gets the list view.
	 *
	 * @return the list view
	 */
	public LinkedList<UserView> getListView() {
		return listView;
	}

	/**
	 * Sets the list view.
	 *
	 * @param listView the new list view
	 */
	public void setListView(LinkedList<UserView> listView) {
		this.listView = listView;
	}

	/**
	 * Gets the status code.
	 *
	 * @return the status code
	 */
	public StatusCode getStatusCode() {
		return statusCode;
	}

	/**
	 * Sets the status code.
	 *
	 * @param statusCode the new status code
	 */
	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}

	

}
