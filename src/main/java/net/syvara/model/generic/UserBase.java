package net.syvara.model.generic;

/**
 * A user as the wire model refers to it: by id only.
 */
public class UserBase {

	private String id;

	public UserBase(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
