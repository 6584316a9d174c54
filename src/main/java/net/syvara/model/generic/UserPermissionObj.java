/*
 * Pairs a user with that user's permission entry and bases the pair's identity only on the user's
 * id, so sets treat two entries for one id as equal.
 */
package net.syvara.model.generic;

import com.google.gson.Gson;

public class UserPermissionObj  implements Comparable<UserPermissionObj>{
		
	private UserBase user; 					
	private UserPermissionWs userPermission;
	
	
	public UserPermissionObj(UserBase user, UserPermissionWs userPermission) {
		super();
		this.user = user;
		this.userPermission = userPermission;
	}	
	
	public UserBase getUser() {
		return user;
	}
	public void setUser(UserBase user) {
		this.user = user;
	}
	public UserPermissionWs getUserPermission() {
		return userPermission;
	}
	public void setUserPermission(UserPermissionWs userPermission) {
		this.userPermission = userPermission;
	}
	
	
	/**
	 * Orders by user id, so it returns 0 exactly when equals is true. Both users and their ids
	 * must be non-null.
	 */
	@Override
	public int compareTo(UserPermissionObj o) {
		return this.getUser().getId().compareTo(o.getUser().getId());
	}
	
	@Override
	public boolean equals(Object o) {
		// The argument is cast without a type check, so it must be a UserPermissionObj whose user
		// and id are set.
		if (this.getUser().getId().equals(((UserPermissionObj)o).getUser().getId()))
			return true;
		return false;
	}
	
	@Override
	public int hashCode() {
		// Uses the same id as equals, so equal objects share a hash and a HashSet keeps one entry
		// per user id.
		return this.getUser().getId().hashCode();
	}
	
	@Override
	public String toString() {
		Gson gson = new Gson();
		String toJson = gson.toJson(this);
		return toJson;
	}
	
	
	
}
