package net.syvara.sdk.notify;

import net.syvara.model.generic.ViewObj;

/**
 * The {@link NotificationCallback} interface must be implemented by a notify Callback.
 * It is called when the orchestrator notifies an update of the view to which the
 * notification has been subscribed.
 */
public interface NotificationCallback {

	/**
	 * Called when the orchestrator notifies an update of the view to which the
	 * notification has been subscribed.
	 * 
	 * @param viewObj a {@link ViewObj} 
	 */
	public void updateAvailable(ViewObj viewObj);
}
