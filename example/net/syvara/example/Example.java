package net.syvara.example;

import java.util.Arrays;
import java.util.HashSet;

import net.syvara.sdk.Sdk;
import net.syvara.sdk.model.UserView;
import net.syvara.sdk.model.ValuesViewDescriptor;
import net.syvara.sdk.model.ViewDescriptor;

/**
 * The README's example: Alice shares a small table with Bob, who reads it back and lists his
 * inbox. Run it against the stand-in servers, e.g. http://127.0.0.1:8080.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String server = args.length > 0 ? args[0] : "http://127.0.0.1:8080";
		String[][] table = { { "Item", "Qty" }, { "Apples", "3" }, { "Pears", "5" } };

		Sdk alice = new Sdk(server, "alice", "alice-pw");
		ViewDescriptor view = alice.createPrivateView("Fruit order", new HashSet<>(Arrays.asList("bob@syvara.test")),
				table, null, true, true, table.length, table[0].length, false, false);
		System.out.println("Alice created view " + view.getViewId() + ": " + view.getStatusCode());

		Sdk bob = new Sdk(server, "bob", "bob-pw");
		ValuesViewDescriptor values = bob.getValuesView(view.getViewId(), view.getViewServer(), null, null);
		System.out.println("Bob reads it (" + values.getStatusCode() + "):");
		for (String[] row : values.getValues()) {
			System.out.println("  " + Arrays.toString(row));
		}
		System.out.println("Bob's inbox:");
		for (UserView v : bob.getInboxView().getListView()) {
			System.out.println("  " + v.getDescription() + " from " + v.getOwner() + " (" + v.getView_id() + ")");
		}
	}
}
