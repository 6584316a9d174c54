package net.syvara.sdk.notify;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.syvara.model.generic.ViewObj;
import net.syvara.sdk.sbc.SbcUtil;
import net.syvara.sdk.sbc.model.Message;
import net.syvara.sdk.sbc.model.NotificationType;

import org.apache.log4j.Logger;

/**
 * This {@link NotificationThread} class is in charge of receiving orchestrator 
 * notification regarding subscribed view updates.
 * On each runner cycle it makes a getUpdates call. 
 * Once an update notification is received from the orchestrator, it is propagated 
 * to the relative {@link NotificationCallback}.
 * The {@link NotificationCallback} is stored by the {@link NotificationThread} when 
 * the subscription is added, and the update propagation is made accessing to a hash map
 * filled with the view id and view server as key and the relative {@link NotificationCallback} 
 * as value.
 */
public class NotificationThread extends Thread{

	private Logger log;
	private String username = "";
	private String password = "";
	private String token = null;
	private String userId = "";
	private String orchestratorServer;
	private boolean runNotifier;
	/**
	 * Unit separator (U+001F) between the message JSON and the timestamp in a getUpdates response.
	 */
	private final static String DELIMITER = "\u001F";
	private ConcurrentHashMap<String, NotificationCallback> activeViews;
	private long lastKeepAliveCallTime = 0;
	/**
	 * Starts at "0". It is replaced by the second field of every non-empty response and sent back
	 * on the next getUpdates call.
	 */
	private String last_ts;
	
	/**
	 * Instantiate NotificationThread
	 * 
	 * @param orchestratorServer
	 * @param username
	 * @param password
	 * @param token
	 * @param userId
	 * @param log
	 */
	public NotificationThread(String orchestratorServer, String username, String password, 
								String token, String userId, Logger log) {
		this.username = username;
		this.password = password;
		this.token = token;
		this.orchestratorServer = orchestratorServer;
		this.runNotifier = true;
		this.activeViews = new ConcurrentHashMap<String, NotificationCallback>();
		this.last_ts = "0";
		this.log = log;
		this.userId = userId;
		// The session is opened on the constructing thread, before run() starts.
		createNewSession();
	}
	
	/**
	 * Add a view subscription to the {@link NotificationThread} passing 
	 * the {@link ViewObj} view and the reference to the relative {@link NotificationCallback}. 
	 * This callback will be used to propagate the update of that view.
	 * Execute a SbcUtil.addSubscription to sbc for notification regarding the view.
	 *
	 *@see net.syvara.sdk.sbc.SbcUtil.addSubscription
	 *
	 * @param viewObj								a {@link ViewObj} 
	 * @param nc									a {@link NotificationCallback}
	 */
	public void addViewSubscription(ViewObj viewObj, NotificationCallback nc) {
		synchronized (this.activeViews) {
			// The key is id + "_" + server. Recovery in run() splits keys on "_" and skips any key
			// that gives other than two parts.
			if(!activeViews.containsKey(viewObj.getId()+"_"+viewObj.getView_server())) {
				SbcUtil.addSubscription(viewObj.getId(), viewObj.getView_server(), 
												username, password, token);
				activeViews.put(viewObj.getId()+"_"+viewObj.getView_server(), nc);
				// Notify only on the empty-to-one change, because run() waits on this map only
				// while it is empty.
				if(activeViews.size() == 1) {
					activeViews.notify();
				}
				log.debug("Sottoscrizione aggiunta, " + viewObj.getId());
			}else {
				log.debug("Sottoscrizione già esistente, " + viewObj.getId());
			}
        }
	}
	
	/**
	 * Instantiate a new session with sbc to receive orchestrator notifications for the subscribed view.
	 * Notification can be received from {@link NotificationThread#run()}
	 * 
	 *@see net.syvara.sdk.sbc.SbcUtil.init
	 */
	private void createNewSession() {
		this.log.debug("create new session start");
		SbcUtil.init(this.orchestratorServer, this.username, this.password, 
				this.token, this.userId);
		this.lastKeepAliveCallTime = System.nanoTime();
		this.log.debug("create new session end");
	}
	
	/**
	 * Remove a {@link NotificationCallback} from the list relative to {@link ViewObj}.
	 * 
	 * @param viewObj	a {@link ViewObj}
	*/
	public void removeViewSubscription(ViewObj viewObj) {
		synchronized (this.activeViews) {
			 if(activeViews.containsKey(viewObj.getId()+"_"+viewObj.getView_server())) {
				 // Removing the last entry wakes nothing. run() simply waits on its next pass.
				 activeViews.remove(viewObj.getId()+"_"+viewObj.getView_server());
			 }
        }
	}
	
	/**
	 * Make false the runNotifier parameter to stop the thread producing an exit from the loop.
	 */
	public void stopNotifier() {
		synchronized (this.activeViews) {
			// Set under the lock and notify, so a run() loop blocked on the empty map wakes and
			// then leaves the loop.
			this.runNotifier = false;
			this.activeViews.notify();
		}
	}

	@Override
	public void run() {
		String response;
		this.lastKeepAliveCallTime = System.nanoTime();
		while(this.runNotifier) {
			try {
				long now = System.nanoTime();
				synchronized (this.activeViews) {
					// With no subscriptions, the thread blocks here until addViewSubscription or
					// stopNotifier notifies it, or the wait times out.
					if(this.activeViews.isEmpty()) {
						if(this.lastKeepAliveCallTime == 0)
							this.activeViews.wait();
						else
							this.activeViews.wait(Math.max(1, TimeUnit.NANOSECONDS.toMillis(TimeUnit.HOURS.toNanos(12) - (now - this.lastKeepAliveCallTime))));
					}
					if(!this.runNotifier)
						continue;
				}
				response = SbcUtil.getUpdates(last_ts);				
				
				if(!response.equals("")) {
					String[] responseBodyElements = response.split(DELIMITER);
					last_ts = responseBodyElements[1];
					Gson g = new Gson();
					Message message = g.fromJson(responseBodyElements[0], Message.class);
					if(message.getNotificationType() == NotificationType.UPDATE_VIEW) {
						ViewObj viewObj = new ViewObj(message.getViewId(), message.getViewServer());
						synchronized (this.activeViews) {
							if(this.activeViews.containsKey(viewObj.getId()+"_"+viewObj.getView_server())) {
								NotificationCallback nc = this.activeViews.get(viewObj.getId()+"_"+viewObj.getView_server());
								// The callback runs on this thread while the map lock is held, so
								// add and remove calls from other threads wait until it returns.
								nc.updateAvailable(viewObj);
							}
						}
					}
				}
				// Keep-alive at most every 12 hours. The time is advanced only when keepAlive
				// returns true, so a failed call is retried on the next pass.
				if((now - this.lastKeepAliveCallTime >= TimeUnit.HOURS.toNanos(12)))
					if(SbcUtil.keepAlive(username, password, token))
						this.lastKeepAliveCallTime = now;
				
			} catch (Exception e) {
				
				try {
					// Any exception, whether network, parse or callback, recreates the session and
					// resubscribes every key. The keys are copied under the lock so the
					// subscription calls run without holding it.
					SbcUtil.recreateSession(username, password, token, userId);
					List<String> keys;
					synchronized (this.activeViews) {
						keys = Collections.list(this.activeViews.keys());
					}
					for(String key: keys) {
						String[] viewObjString  = key.split("_");
						if(viewObjString.length == 2) {
							ViewObj viewObj = new ViewObj(viewObjString[0], viewObjString[1]);
							SbcUtil.addSubscription(viewObj.getId(), viewObj.getView_server(), 
								username, password, token);
						}
					}
					this.log.error("Exception: " + e);
				}catch (Exception ex){
					this.log.error("Exception in catch: " + ex);
				}
			}
		}
		// After stopping, every callback is dropped and none is called again.
		this.activeViews.clear();
		this.log.debug("Thread stoped");
		
	}
}
