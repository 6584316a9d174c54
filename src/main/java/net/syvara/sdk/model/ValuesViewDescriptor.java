package net.syvara.sdk.model;

import net.syvara.sdk.StatusCode;

/**
 * This class defines the result of  refreshView method.
 */
public class ValuesViewDescriptor {
	
	/** The values. */
	private String[][] values;
	
	/** The seq num. */
	private Long seqNum;
	
	/** The status code. */
	private StatusCode statusCode;
	
	/**
	 * Instantiates a new values view descriptor.
	 *
	 * @param values the values
	 * @param seqNum the seq num
	 * @param statusCode the status code
	 */
	public ValuesViewDescriptor(String[][] values, Long seqNum, StatusCode statusCode) {
		super();
		// The values grid is stored by reference, rows included, so the caller's later changes
		// show through getValues.
		this.values = values;
		// seqNum is a boxed Long and may be null; unboxing a null into a long throws
		// NullPointerException.
		this.seqNum = seqNum;
		this.statusCode = statusCode;
	}

	/**
	 * Gets the values.
	 *
	 * @return the values
	 */
	public String[][] getValues() {
		return values;
	}

	/**
	 * Sets the values.
	 *
	 * @param values the new values
	 */
	public void setValues(String[][] values) {
		this.values = values;
	}

	/**
	 * Gets the seq num.
	 *
	 * @return the seq num
	 */
	public Long getSeqNum() {
		return seqNum;
	}

	/**
	 * Sets the seq num.
	 *
	 * @param seqNum the new seq num
	 */
	public void setSeqNum(Long seqNum) {
		this.seqNum = seqNum;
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
