package net.syvara.model.authorization;

/**
 * Outcome of an authorization check, as a view server may attach it to a PullResponse.
 */
public class AuthorizationResponse {
}
