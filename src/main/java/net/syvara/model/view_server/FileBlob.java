/*
 * One file in a transfer: its name, sequence number, bytes and a FileType kept as its int code.
 * Jackson builds it through the annotated constructor and skips unknown JSON properties.
 */
package net.syvara.model.view_server;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class FileBlob {
	private String filename;
	private Long sequenceNumber;
	private byte[] data = null;
	private int type;

	public FileBlob (@JsonProperty ("filename") String filename, 
			@JsonProperty ("sequenceNumber") Long sequenceNumber,
			@JsonProperty ("data") byte[] data,
			@JsonProperty ("type") FileType type) {
		this.filename = filename;
		this.sequenceNumber = sequenceNumber;
		this.data = data;
		// A null type throws NullPointerException here; getType converts the stored code back
		// through FileType.lookup.
		this.type = type.getVal();
	}
	
	public String getFilename() {
		return filename;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public Long getSequenceNumber() {
		return sequenceNumber;
	}
	
	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	public byte[] getData() {
		if (data != null)
			return data;
		else {
			// A missing payload is reported as the bytes of a single newline in the platform
			// default charset, so callers never receive null.
			byte[] tmp = "\n".getBytes();
			return tmp;
		}
	}
	
	public void setData(byte[] data) {
		this.data = data;
	}

	public FileType getType() {
		return FileType.lookup(type);
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
