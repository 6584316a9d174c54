/*
 * Contract for authorization requests: each one exposes an action name and a string form.
 */
package net.syvara.model.authorization;

public interface IAuthorizationRequest {
	
	String action = null;
	
	String getAction();

	@Override
	public String toString();

}
