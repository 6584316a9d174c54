package net.syvara.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import net.syvara.model.db.ClientType;
import net.syvara.model.db.View;
import net.syvara.model.db.ViewCategory;
import net.syvara.model.db.ViewPermissionType;
import net.syvara.model.db.ViewState;
import net.syvara.model.generic.UserBase;
import net.syvara.model.generic.UserPermissionObj;
import net.syvara.model.generic.UserPermissionWs;

import org.junit.jupiter.api.Test;

/**
 * The wire model's rules that the back end sorts, hashes and copies by.
 */
class ModelTest {

	static UserPermissionObj permission(String userId, String mail) {
		return new UserPermissionObj(new UserBase(userId), new UserPermissionWs(mail, ViewPermissionType.ONLY_PULL));
	}

	@Test
	void permissionsOrderAndHashByTheirKey() {
		UserPermissionWs a = new UserPermissionWs("a@syvara.test", ViewPermissionType.ONLY_PULL);
		UserPermissionWs b = new UserPermissionWs("b@syvara.test", ViewPermissionType.PUSH_AND_PULL);
		assertTrue(a.compareTo(b) < 0 && b.compareTo(a) > 0);

		UserPermissionObj one = permission("1", "a@syvara.test"), two = permission("2", "b@syvara.test");
		assertTrue(one.compareTo(two) < 0 && two.compareTo(one) > 0);
		assertEquals(2, new HashSet<>(Arrays.asList(one, two, permission("1", "c@syvara.test"))).size());
	}

	@Test
	void copiedViewKeepsItsFromAddinFlag() {
		View v = new View("id", "owner", "d", null, "server", true, ClientType.EXCEL, "{}", false, ViewState.PRIVATE, ViewCategory.OTHER);
		assertEquals(Boolean.TRUE, new View(v).getFromAddin());
	}
}
