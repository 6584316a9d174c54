package net.syvara.sdk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.syvara.model.generic.ViewObj;
import net.syvara.sdk.model.Contact;
import net.syvara.sdk.model.GenerateKeyDescriptor;
import net.syvara.sdk.model.SymmetricAlgorithm;
import net.syvara.sdk.model.UserView;
import net.syvara.sdk.model.ValuesViewDescriptor;
import net.syvara.sdk.model.ViewDescriptor;
import net.syvara.sdk.orchestrator.OrchestratorContactUtil;
import net.syvara.sdk.orchestrator.OrchestratorLockSharingUtil;
import net.syvara.sdk.orchestrator.model.ViewSharing;
import net.syvara.stubs.StandIn;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives each job of the SDK through Sdk against the stand-in servers, as a program using the SDK
 * would.
 */
class SdkTest {

	static final String ALICE = "alice@syvara.test", BOB = "bob@syvara.test", CAROL = "carol@syvara.test";
	static final String[][] TABLE = { { "Item", "Qty" }, { "Apples", "3" } };
	static final String[][] TABLE2 = { { "Item", "Qty" }, { "Pears", "5" } };

	static StandIn standIn;
	static String server;
	static Sdk alice, bob, carol;

	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		standIn = StandIn.start(0);
		server = "http://127.0.0.1:" + standIn.getPort();
		alice = new Sdk(server, "alice", "alice-pw");
		bob = new Sdk(server, "bob", "bob-pw");
		carol = new Sdk(server, "carol", "carol-pw");
	}

	@AfterAll
	static void stop() {
		standIn.stop();
	}

	static Set<String> to(String... mails) {
		return new HashSet<>(Arrays.asList(mails));
	}

	static ViewDescriptor privateView(Sdk owner, Set<String> recipients, String template) throws Exception {
		return owner.createPrivateView("private", recipients, TABLE, template, true, true, 2, 2, false, false);
	}

	static ValuesViewDescriptor read(Sdk reader, ViewDescriptor v) {
		return reader.getValuesView(v.getViewId(), v.getViewServer(), null, null);
	}

	static UserView find(LinkedList<UserView> views, String viewId) {
		return views.stream().filter(v -> v.getView_id().equals(viewId)).findFirst().orElse(null);
	}

	Path template(String name) throws Exception {
		return Files.write(dir.resolve(name), new byte[] { 'P', 'K', 3, 4, 0, 7 });
	}

	@Test
	void loginWithPasswordAndRefuseWrongOne() throws Exception {
		assertEquals(StatusCode.OK, new Sdk(server, "carol", "carol-pw").getOwnedView().getStatusCode());
		assertThrows(Exception.class, () -> new Sdk(server, "carol", "wrong"));
	}

	@Test
	void loginWithToken() throws Exception {
		Sdk viaToken = new Sdk(server, "bob-token");
		ViewDescriptor v = privateView(viaToken, to(CAROL), null);
		assertEquals(BOB, find(carol.getInboxView().getListView(), v.getViewId()).getOwner());
	}

	@Test
	void publicViewIsReadByAnyone() throws Exception {
		ViewDescriptor v = alice.createPublicView("public", TABLE, template("p.xlsx").toString(), true, true, 2, 2, false);
		assertEquals(StatusCode.OK, v.getStatusCode());
		assertArrayEquals(TABLE, read(carol, v).getValues());
	}

	@Test
	void privateViewIsReadByRecipientOnly() throws Exception {
		ViewDescriptor v = privateView(alice, to(BOB), null);
		assertEquals(StatusCode.OK, v.getStatusCode());
		assertArrayEquals(TABLE, read(bob, v).getValues());
		assertEquals(StatusCode.ERROR_RETRIEVE_DATA, read(carol, v).getStatusCode());
	}

	@Test
	void encryptedViewNeedsTheRecipientsPrivateKey() throws Exception {
		GenerateKeyDescriptor bobKey = bob.generateKey();
		assertEquals(StatusCode.OK, bobKey.getStatusCode());
		assertEquals(StatusCode.OK, alice.generateKey().getStatusCode());
		ViewDescriptor v = alice.createPrivateView("secret", to(BOB), TABLE, null, true, true, 2, 2, true, false);
		assertTrue(find(alice.getOwnedView().getListView(), v.getViewId()).isEncrypted());
		assertArrayEquals(TABLE, bob.getValuesView(v.getViewId(), v.getViewServer(), bobKey.getPrivateKey(), null).getValues());
		assertEquals(StatusCode.FAILED_DECRYPT_DATA, read(bob, v).getStatusCode());

		// Carol has no key: the view is sent in clear.
		ViewDescriptor clear = alice.createPrivateView("clear", to(BOB, CAROL), TABLE, null, true, true, 2, 2, true, false);
		assertFalse(find(alice.getOwnedView().getListView(), clear.getViewId()).isEncrypted());
		assertArrayEquals(TABLE, read(carol, clear).getValues());

		// A misspelt algorithm name is refused rather than taken for DES.
		assertNull(SymmetricAlgorithm.getTypeByString("AES"));
	}

	@Test
	void formIsFilledByRecipientAndReadByOwner() throws Exception {
		ViewDescriptor form = alice.createPrivateForm("form", BOB, TABLE, null, true, true, 2, 2, false, false);
		long seq = read(bob, form).getSeqNum();
		ViewDescriptor filled = bob.updateView(new ViewDescriptor(form.getViewId(), form.getViewServer(), seq + 1), TABLE2, null, false, false);
		assertEquals(StatusCode.OK, filled.getStatusCode());
		assertArrayEquals(TABLE2, read(alice, form).getValues());
		// The owner of a form may only read it.
		assertEquals(StatusCode.NOT_OK, alice.updateView(filled, TABLE, null, false, false).getStatusCode());
	}

	@Test
	void coeditUpdatesUnderTheLock() throws Exception {
		// A program that logs in with a password only.
		OrchestratorLockSharingUtil.orchestratorServer = null;
		Sdk owner = new Sdk(server, "alice", "alice-pw");
		ViewDescriptor v = owner.createPrivateCoedit("coedit", to(BOB), TABLE, null, true, true, 2, 2, false, false);
		ViewDescriptor updated = owner.updateView(v, TABLE2, null, false, false);
		assertEquals(StatusCode.OK, updated.getStatusCode());
		assertArrayEquals(TABLE2, read(bob, v).getValues());

		OrchestratorLockSharingUtil.lock("bob", "bob-pw", null, new ViewSharing(v.getViewId(), v.getViewServer(), null, null, null));
		ViewDescriptor refused = owner.updateView(updated, TABLE, null, false, false);
		assertEquals(StatusCode.SC_CONFLICT, refused.getStatusCode());
		assertTrue(refused.getMessages().getFirst().endsWith(BOB));
		assertEquals(StatusCode.OK, owner.updateView(updated, TABLE, null, false, false, true).getStatusCode());
		assertArrayEquals(TABLE, read(bob, v).getValues());
	}

	@Test
	void publishGivesMarketIdForPublicViewsOnly() throws Exception {
		ViewDescriptor pub = alice.createPublicView("public", TABLE, null, true, true, 2, 2, false);
		ViewDescriptor published = alice.publishPublicView(pub.getViewId(), pub.getViewServer(), "for sale");
		assertEquals(StatusCode.OK, published.getStatusCode());
		assertNotNull(published.getMarketId());

		ViewDescriptor priv = privateView(alice, to(BOB), null);
		ViewDescriptor refused = alice.publishPublicView(priv.getViewId(), priv.getViewServer(), "for sale");
		assertEquals(StatusCode.GENERIC_ERROR, refused.getStatusCode());
		assertTrue(refused.getMessages().getFirst().contains(priv.getViewId()));
	}

	@Test
	void staleSequenceNumberGivesTheNextOne() throws Exception {
		ViewDescriptor v = privateView(alice, to(BOB), null);
		assertEquals(StatusCode.OK, alice.updateView(v, TABLE2, null, false, false).getStatusCode());
		ViewDescriptor stale = alice.updateView(v, TABLE, null, false, false);
		assertEquals(StatusCode.WRONG_NEXT_NUMBER, stale.getStatusCode());
		assertEquals(Long.valueOf(v.getNextAvailableSequenceNumber() + 1), stale.getNextAvailableSequenceNumber());
		assertArrayEquals(TABLE2, read(bob, v).getValues());
	}

	@Test
	void readingWritesTheTemplate() throws Exception {
		Path sent = template("t.xlsx");
		ViewDescriptor v = privateView(alice, to(BOB), sent.toString());
		Path got = dir.resolve("got.xlsx");
		assertEquals(StatusCode.OK, bob.getValuesView(v.getViewId(), v.getViewServer(), null, got.toString()).getStatusCode());
		assertArrayEquals(Files.readAllBytes(sent), Files.readAllBytes(got));
	}

	@Test
	void deleteViewsOfTheOwnerOnly() throws Exception {
		ViewDescriptor v = privateView(alice, to(BOB), null);
		ViewDescriptor others = privateView(bob, to(ALICE), null);
		assertEquals(StatusCode.OK, alice.deleteView(v.getViewId(), v.getViewServer()).getStatusCode());
		assertNull(find(alice.getOwnedView().getListView(), v.getViewId()));

		ViewDescriptor refused = alice.deleteViews(Arrays.asList(new ViewObj(others.getViewId(), others.getViewServer())));
		assertEquals(StatusCode.GENERIC_ERROR, refused.getStatusCode());
		assertTrue(refused.getMessages().getFirst().contains(others.getViewId()));
		assertNotNull(find(bob.getOwnedView().getListView(), others.getViewId()));
	}

	@Test
	void deleteHistoryOnceThenNotFound() throws Exception {
		ViewDescriptor v = privateView(alice, to(BOB), null);
		assertEquals(StatusCode.OK, alice.deleteHistoryView(v.getViewId(), v.getViewServer()).getStatusCode());
		assertEquals(StatusCode.NOT_FOUND, alice.deleteHistoryView(v.getViewId(), v.getViewServer()).getStatusCode());
	}

	@Test
	void addressBookListsTheOtherUsers() {
		Set<String> mails = new HashSet<>();
		for (Contact c : alice.getAddressBook().getListContact()) {
			mails.add(c.mail);
		}
		assertTrue(mails.containsAll(to(BOB, CAROL)));
		assertFalse(mails.contains(ALICE));
	}

	@Test
	void ownedAndInboxViews() throws Exception {
		ViewDescriptor v = privateView(alice, to(BOB), null);
		UserView owned = find(alice.getOwnedView().getListView(), v.getViewId());
		assertEquals(to(ALICE, BOB), new HashSet<>(owned.getListRecipients()));
		assertEquals("VIEW", owned.getExcelType());
		assertEquals(ALICE, find(bob.getInboxView().getListView(), v.getViewId()).getOwner());
		assertNull(find(bob.getOwnedView().getListView(), v.getViewId()));
		assertNull(find(alice.getInboxView().getListView(), v.getViewId()));
	}

	@Test
	void addAndRemoveRecipients() throws Exception {
		ViewDescriptor v = privateView(alice, to(BOB), null);
		assertEquals(StatusCode.OK, alice.addRecipients(v.getViewId(), v.getViewServer(), new LinkedList<>(to(CAROL))).getStatusCode());
		assertArrayEquals(TABLE, read(carol, v).getValues());
		assertEquals(StatusCode.PARTIAL_FAILURE,
				alice.addRecipients(v.getViewId(), v.getViewServer(), new LinkedList<>(to("nobody@syvara.test"))).getStatusCode());
		assertEquals(StatusCode.OK, alice.removeRecipients(v.getViewId(), v.getViewServer(), new LinkedList<>(to(CAROL))).getStatusCode());
		assertEquals(StatusCode.ERROR_RETRIEVE_DATA, read(carol, v).getStatusCode());
	}

	@Test
	void notificationOfAnUpdateByAnotherUser() throws Exception {
		ViewDescriptor form = alice.createPrivateForm("form", BOB, TABLE, null, true, true, 2, 2, false, false);
		BlockingQueue<ViewObj> updates = new LinkedBlockingQueue<>();
		Sdk owner = new Sdk(server, "alice", "alice-pw");
		owner.subscribeNotificationView(form, updates::add);
		ViewDescriptor filled = bob.updateView(new ViewDescriptor(form.getViewId(), form.getViewServer(), 2L), TABLE2, null, false, false);
		ViewObj updated = updates.poll(10, TimeUnit.SECONDS);
		assertEquals(form.getViewId(), updated.getId());

		owner.unsubscribeNotificationView(form);
		bob.updateView(filled, TABLE, null, false, false);
		assertNull(updates.poll(3, TimeUnit.SECONDS));
		owner.contextDestroyed();
	}

	@Test
	void adminCreatesUsersAndSetsPasswords() throws Exception {
		assertEquals(StatusCode.OK, OrchestratorContactUtil.createUser("Dan", "Neri", "dan", "dan-pw", "dan@syvara.test", "alice", "alice-pw", null).getStatusCode());
		new Sdk(server, "dan", "dan-pw");
		assertEquals(StatusCode.SC_CONFLICT, OrchestratorContactUtil.createUser("Dan", "Neri", "dan", "x", "dan2@syvara.test", "alice", "alice-pw", null).getStatusCode());
		assertNotEquals(StatusCode.OK, OrchestratorContactUtil.createUser("Eve", "Neri", "eve", "eve-pw", "eve@syvara.test", "bob", "bob-pw", null).getStatusCode());

		assertEquals(StatusCode.OK, OrchestratorContactUtil.updateUserPassword("dan", "new-pw", "alice", "alice-pw", null).getStatusCode());
		new Sdk(server, "dan", "new-pw");
		assertThrows(Exception.class, () -> new Sdk(server, "dan", "dan-pw"));
		assertEquals(StatusCode.NOT_FOUND, OrchestratorContactUtil.updateUserPassword("nobody", "x", "alice", "alice-pw", null).getStatusCode());
	}

	@Test
	void createMethodsCheckRowsColsAndTemplate() throws Exception {
		assertNull(alice.createPublicView("d", TABLE, null, true, true, null, 2, false));
		assertNull(alice.createPrivateView("d", to(BOB), TABLE, null, true, true, 2, null, false, false));
		assertNull(alice.createPrivateForm("d", BOB, TABLE, null, true, true, -1, 2, false, false));
		assertNull(alice.createPrivateCoedit("d", to(BOB), TABLE, null, true, true, 2, -1, false, false));
		assertEquals(StatusCode.OK, alice.createPrivateView("d", to(BOB), TABLE, null, false, true, -1, -1, false, false).getStatusCode());

		int owned = alice.getOwnedView().getListView().size();
		assertEquals(StatusCode.NOT_OK, privateView(alice, to(BOB), template("t.txt").toString()).getStatusCode());
		assertEquals(owned, alice.getOwnedView().getListView().size());
	}
}
