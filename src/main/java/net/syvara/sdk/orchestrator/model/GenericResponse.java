/*
 * Holds two lists of arbitrary objects, one for failed items and one for completed items; both
 * start as empty linked lists and can be replaced through the setters.
 */
package net.syvara.sdk.orchestrator.model;

import java.util.LinkedList;
import java.util.List;

public class GenericResponse {

	  public List<Object> failedList = new LinkedList<>();
	 
	  public List<Object> completedList = new LinkedList<>();

	public List<Object> getFailedList() {
		return failedList;
	}

	public void setFailedList(List<Object> failedList) {
		this.failedList = failedList;
	}

	public List<Object> getCompletedList() {
		return completedList;
	}

	public void setCompletedList(List<Object> completedList) {
		this.completedList = completedList;
	}
}
