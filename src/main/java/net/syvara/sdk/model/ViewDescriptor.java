/*
 * Carries the result of a view operation: the view's id and server, plus whichever of status code,
 * single message, message list, next sequence number, Excel type and market id a caller supplies.
 * Each constructor fills one subset of these fields and leaves the rest null, and setters can fill
 * them in later. toString renders the whole object as JSON through Jackson, so every getter's
 * value appears in that text.
 */
package net.syvara.sdk.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedList;

import net.syvara.sdk.StatusCode;
import net.syvara.sdk.orchestrator.model.ExcelType;

import org.apache.log4j.Logger;

public class ViewDescriptor {

	private String viewId;
	private String viewServer;
	private StatusCode statusCode;
	private String message;
	/**
	 * Boxed so that it stays null when a constructor without a sequence number is used.
	 */
	private Long nextAvailableSequenceNumber;
	/**
	 * Set only by the messages-and-status constructor or by setMessages; every other constructor
	 * leaves it null.
	 */
	private LinkedList<String> messages;
	private ExcelType excelType;
	private String marketId;
	
	
	/**
	 * Leaves status, message, sequence number, messages, Excel type and market id null.
	 */
	public ViewDescriptor(String viewId, String viewServer) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
	}
	
	public ViewDescriptor(String viewId, String viewServer, String marketId) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.marketId = marketId;
	}

	public ViewDescriptor(String viewId, String viewServer, Long sequenceNumber) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.nextAvailableSequenceNumber = sequenceNumber;
	}
	
	public ViewDescriptor(String viewId, String viewServer, StatusCode statusCode,
			String message, Long sequenceNumber) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.statusCode = statusCode;
		this.message = message;
		this.nextAvailableSequenceNumber = sequenceNumber;
	}
	
	public ViewDescriptor(String viewId, String viewServer, ExcelType excelType) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.excelType = excelType;
	}
	

	public ViewDescriptor(String viewId, String viewServer, Long sequenceNumber, ExcelType excelType) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.nextAvailableSequenceNumber = sequenceNumber;
		this.excelType = excelType;
	}
	
	public ViewDescriptor(String viewId, String viewServer, StatusCode statusCode,
			String message, Long sequenceNumber, ExcelType excelType) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.statusCode = statusCode;
		this.message = message;
		this.nextAvailableSequenceNumber = sequenceNumber;
		this.excelType = excelType;
	}
	
	public ViewDescriptor(String viewId, String viewServer, StatusCode statusCode,
			String message, Long sequenceNumber, ExcelType excelType, String marketId) {
		super();
		this.viewId = viewId;
		this.viewServer = viewServer;
		this.statusCode = statusCode;
		this.message = message;
		this.nextAvailableSequenceNumber = sequenceNumber;
		this.excelType = excelType;	
		this.marketId = marketId;
	}

	/**
	 * Leaves viewId and viewServer null, so a descriptor built this way identifies no view and
	 * only reports a status with its messages.
	 */
	public ViewDescriptor(LinkedList<String> messages,
			StatusCode statusCode) {
		super();
		this.statusCode = statusCode;
		this.messages = messages;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getViewServer() {
		return viewServer;
	}

	public void setViewServer(String viewServer) {
		this.viewServer = viewServer;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getNextAvailableSequenceNumber() {
		return nextAvailableSequenceNumber;
	}

	public void setNextAvailableSequenceNumber(Long sequenceNumber) {
		this.nextAvailableSequenceNumber = sequenceNumber;
	}

	public LinkedList<String> getMessages() {
		return messages;
	}

	public void setMessages(LinkedList<String> messages) {
		this.messages = messages;
	}

	public StatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(StatusCode statusCode) {
		this.statusCode = statusCode;
	}
	
	public ExcelType getExcelType() {
		return excelType;
	}

	public void setExcelType(ExcelType excelType) {
		this.excelType = excelType;
	}
	
	
	public String getMarketId() {
		return marketId;
	}
	
	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	@Override
	public String toString() {
		// A fresh mapper is built on each call, and Jackson finds the properties through the
		// public getters, so adding a getter adds a field to the JSON text.
		ObjectMapper mapper = new ObjectMapper();
		try {
			return mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			Logger.getRootLogger().error(e);
			return null;
		}
	}
}
