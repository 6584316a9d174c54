package net.syvara.sdk;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.syvara.model.authentication.AuthenticationResponse;
import net.syvara.sdk.history.HistoryUtil;
import net.syvara.sdk.model.AddressBookDescriptor;
import net.syvara.sdk.model.ChangeRecipientDescriptor;
import net.syvara.sdk.model.DataEncrypt;
import net.syvara.sdk.model.DeleteViewResponse;
import net.syvara.sdk.model.GenerateKeyDescriptor;
import net.syvara.sdk.model.ListViewDescriptor;
import net.syvara.sdk.model.SymmetricAlgorithm;
import net.syvara.sdk.model.UserDescriptor;
import net.syvara.sdk.model.UserView;
import net.syvara.sdk.model.ValuesViewDescriptor;
import net.syvara.sdk.model.ViewDescriptor;
import net.syvara.sdk.notify.NotificationCallback;
import net.syvara.sdk.notify.NotificationThread;
import net.syvara.sdk.orchestrator.OrchestratorContactUtil;
import net.syvara.sdk.orchestrator.OrchestratorEventUtil;
import net.syvara.sdk.orchestrator.OrchestratorKeyMgmtUtil;
import net.syvara.sdk.orchestrator.OrchestratorLockSharingUtil;
import net.syvara.sdk.orchestrator.OrchestratorViewsMgmtUtil;
import net.syvara.sdk.orchestrator.model.ClientType;
import net.syvara.sdk.orchestrator.model.ExcelType;
import net.syvara.sdk.orchestrator.model.GenericResponse;
import net.syvara.sdk.orchestrator.model.Metadata;
import net.syvara.sdk.orchestrator.model.OrchestratorNewViewRequest;
import net.syvara.sdk.orchestrator.model.PublicKeyWs;
import net.syvara.sdk.orchestrator.model.PublishRequest;
import net.syvara.sdk.orchestrator.model.RefreshEvent;
import net.syvara.sdk.orchestrator.model.Sharing;
import net.syvara.sdk.orchestrator.model.SharingObj;
import net.syvara.sdk.orchestrator.model.UpdateEvent;
import net.syvara.model.generic.UserPermissionWs;
import net.syvara.sdk.orchestrator.model.ViewCategory;
import net.syvara.model.generic.ViewObj;
import net.syvara.model.db.ViewPermissionType;
import net.syvara.sdk.orchestrator.model.ViewServer;
import net.syvara.sdk.orchestrator.model.ViewSharing;
import net.syvara.sdk.orchestrator.model.ViewSharingObj;
import net.syvara.sdk.orchestrator.model.ViewState;
import net.syvara.sdk.viewserver.ViewServerUtil;
import net.syvara.model.view_server.FileBlob;
import net.syvara.model.view_server.FileType;
import net.syvara.model.view_server.PushRequest;
import net.syvara.model.view_server.PushResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.glassfish.jersey.SslConfigurator;

/**
 * The Class Sdk.
 * Class exposing tools needed to intercat with SyvaRa server
 */
public class Sdk {
	/** The log. */
	static Logger log = null;
	/** The ssl. */
	private SSLContext ssl = null;
	/** The client. */
	private Client client = null;
	/** The username. */
	private String username = "";
	/** The password. */
	private String password = "";
	/** The token. */
	private String token = null; 
	/** The orchestator server. */
	private String orchestatorServer;
	/** The authentication response */
	private AuthenticationResponse ar;
	/**The map of views and their next available sequence number - used for optimistic concurrency control*/
	private Map<String, Long> mapIdNextAvailableSeqNum;
	/** The ViewServer **/
	private ViewServer viewServer;
	/** The history Server **/
	private String historyServer;
	/** The notify thread **/
	private NotificationThread notificationThread;

	/**
	 * Instantiates a new sdk.
	 *
	 * @param orchestratorServer Url with the following format http://www.example.com or with port https://www.example.com:port 
	 * @param username The login username
	 * @param password The login password
	 * @throws Exception in case it is not possible to instantiate the SDK with the information provided 
	 */
	public Sdk(String orchestratorServer, String username, String password)
			throws Exception {
		// The logger is static and shared by every Sdk instance, so the console appender is
		// attached only by the first constructor call.
		if(log == null) {
			initLogger();
		}
		// Builds an SSL context from the JDK default key and trust managers. If the "SSL" protocol
		// is unavailable or init fails, it falls back to Jersey's SslConfigurator context.
		try {
			ssl = SSLContext.getInstance("SSL");
			ssl.init(null, null,
					new SecureRandom());
			client = ClientBuilder.newBuilder().sslContext(ssl).build();
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			log.error("Exception occured trying to configure https and disable ssl enforcing. Fallback to https with ssl enforce.", e);
			ssl = SslConfigurator.newInstance().createSSLContext();
			client = ClientBuilder.newBuilder().sslContext(ssl).build();
		}

		// Login runs before any field is assigned. A failed login rethrows as a plain Exception
		// with the cause message appended, and no partially initialised Sdk is returned.
		AuthenticationResponse ar = null;
		try {
			ar = login(orchestratorServer, username, password, null);
		} catch (Exception e) {
			log.error("Failed to init SDK - check login info and retry. ", e);
			throw new Exception("Failed to init SDK - check login info and retry. " + e.getMessage());
		}

		// These fields must be set before getViewServer and getHistoryServer, because both read
		// orchestatorServer and the credentials from this instance.
		this.orchestatorServer = orchestratorServer;
		this.username = username;
		this.password = password;
		this.token = null;
		this.mapIdNextAvailableSeqNum = new TreeMap<>();

		// getViewServer and getHistoryServer close and replace client, and ssl, with an
		// SslConfigurator context, so the context chosen above is used only for the login call.
		this.viewServer = getViewServer();
		this.historyServer = getHistoryServer();
		this.ar = ar;
		// These util fields are static, so with several Sdk instances the orchestrator of the most
		// recently constructed one is the one every instance uses.
		OrchestratorKeyMgmtUtil.orchestratorServer = orchestratorServer;
		OrchestratorViewsMgmtUtil.orchestratorServer = orchestratorServer;
		OrchestratorContactUtil.orchestratorServer = orchestratorServer;
		OrchestratorLockSharingUtil.orchestratorServer = orchestratorServer;
	}

	/**
	 * Instantiates a new sdk.
	 *
	 * @param orchestratorServer Url with the following format http://www.example.com or with port https://www.example.com:port
	 * @param token The login token
	 * @throws Exception in case it is not possible to instantiate the SDK with the information provided 
	 */
	public Sdk(String orchestratorServer, String token)
			throws Exception {
		// Token variant of the constructor. It is the same as the credentials one, except that
		// username and password stay empty and the token goes in the header.
		if(log == null) {
			initLogger();
		}
		try {
			ssl = SSLContext.getInstance("SSL");
			ssl.init(null, null,
					new SecureRandom());
			client = ClientBuilder.newBuilder().sslContext(ssl).build();
		} catch (NoSuchAlgorithmException | KeyManagementException e) {
			log.error("Exception occured trying to configure https and disable ssl enforcing. Fallback to https with ssl enforce.", e);
			ssl = SslConfigurator.newInstance().createSSLContext();
			client = ClientBuilder.newBuilder().sslContext(ssl).build();
		}

		AuthenticationResponse ar = null;
		try {
			// Username and password are passed as null, so the login request carries only the
			// X-AuthToken header.
			ar = login(orchestratorServer, null, null, token);
		} catch (Exception e) {
			log.error("Failed to init SDK - check login info and retry. ", e);
			throw new Exception("Failed to init SDK - check login info and retry. " + e.getMessage());
		}

		this.orchestatorServer = orchestratorServer;
		// Empty strings rather than null, so later calls send empty X-Username and X-Password
		// headers alongside the token.
		this.username = "";
		this.password = "";
		this.token = token;
		this.mapIdNextAvailableSeqNum = new TreeMap<>();

		this.viewServer = getViewServer();
		this.historyServer = getHistoryServer();
		this.ar = ar;
		OrchestratorKeyMgmtUtil.orchestratorServer = orchestratorServer;
		OrchestratorViewsMgmtUtil.orchestratorServer = orchestratorServer;
		OrchestratorContactUtil.orchestratorServer = orchestratorServer;
		// Both constructors point OrchestratorLockSharingUtil at the server. Co-edit lock and
		// unlock in updateViewInternal call it.
		OrchestratorLockSharingUtil.orchestratorServer = orchestratorServer;
	}
	
	/**
	 * Context destroyed to stop push notification
	 */
	public void contextDestroyed() {
		// Only stops the notifier if subscribeNotificationView started one. Calling it on an Sdk
		// that never subscribed does nothing.
		if(notificationThread != null) {
			notificationThread.stopNotifier();
			log.debug("contextDestroyed");
		}
	}
	
	/**
	 * Login in order to get Token.
	 *
	 * @param orchestatorServer Url with the following format http://www.example.com or with port https://www.example.com:port
	 * @param username The login username
	 * @param password The login password
	 * @param token The login token
	 * @return valid authentication response (AuthenticationResponse) if login is successful 
	 * @throws Exception in case of login failure
	 */
	private AuthenticationResponse login (String orchestatorServer, String username, String password, String token) throws Exception {
		AuthenticationResponse ar = null;
		Form form = new Form();
		form.param("action", "loginFromAddin");

		// Credentials or token travel in headers. The form body only carries
		// action=loginFromAddin, and the request marks the caller as SDK through X-ENDPOINT.
		Response response = client.target(orchestatorServer).path("/orchestrator/login").request("text/plain").header("X-Username", username).header("X-Password", password).header("X-AuthToken", token).header("X-ENDPOINT", "SDK").post(Entity.entity(form, MediaType.APPLICATION_FORM_URLENCODED_TYPE), Response.class);
		// Only HTTP 200 counts as success. Any other status throws, and a 200 whose body is not
		// valid AuthenticationResponse JSON rethrows the Gson exception after logging it.
		if (response.getStatus() == 200) {
			Gson g = new Gson();
			try {
				ar = g.fromJson(response.readEntity(String.class), AuthenticationResponse.class);
			} catch (JsonSyntaxException e) {
				log.error(e);
				throw e;
			}
		} else {
			response.close();
			throw (new Exception("unable to login."));
		}
		return(ar);
	}

	/**
	 * Inits the logger.
	 */
	private static void initLogger() {

		// Attaches a console appender at DEBUG threshold to the logger named after this class. The
		// pattern prints date, level, caller location and message.
		ConsoleAppender console = new ConsoleAppender(); //create appender
		//configure the appender
		String PATTERN = "%d{dd MMM yyyy HH:mm:ss} %5p %l %m%n";
		console.setLayout(new PatternLayout(PATTERN)); 
		console.setThreshold(Level.DEBUG);
		console.activateOptions();
		//add appender to the Sdk logger
		Logger.getLogger(Sdk.class.getName()).addAppender(console);

		log = Logger.getLogger(Sdk.class.getName());
	}

	/**
	 * Gets the ViewServer.
	 * @return ViewServer in which views are stored
	 */
	protected ViewServer getViewServer() {
		ViewServer v = null;

		String getViewServerPath = "/orchestrator/viewserver";

		// Closes the client built in the constructor and replaces it with one using
		// SslConfigurator's context. Every later call made through this.client uses it.
		ssl = SslConfigurator.newInstance().createSSLContext();
		client.close();
		client = ClientBuilder.newBuilder().sslContext(ssl).build();

		Response response = client.target(this.orchestatorServer).path(getViewServerPath).request("text/plain").header("X-Username", this.username).header("X-Password", this.password).header("X-AuthToken", this.token).header("X-ENDPOINT", "SDK").get(Response.class);

		// A non-200 status or unparsable body leaves the result null. The constructor stores that
		// null and later calls to viewServer.getHostname() depend on it.
		if (response.getStatus() == 200) {

			ObjectMapper g = new ObjectMapper();

			try {
				v = g.readValue(response.readEntity(String.class), ViewServer.class);
			} catch (IOException e) {
				log.error("Error in jackson readValue", e);
			}
		}
		response.close();

		return(v);
	}
	
	/**
	 * Gets the history server.
	 * @return HistoryServer in which is stored the history
	 */
	protected String getHistoryServer() {
		String historyServer = null;
	
		String getViewServerPath = "/orchestrator/history";
	
		ssl = SslConfigurator.newInstance().createSSLContext();
		client.close();
		client = ClientBuilder.newBuilder().sslContext(ssl).build();
	
		Response response = client.target(this.orchestatorServer).path(getViewServerPath).request("text/plain").header("X-Username", this.username).header("X-Password", this.password).header("X-AuthToken", this.token).header("X-ENDPOINT", "SDK").get(Response.class);
	
		// Same contract as getViewServer: null is returned on non-200 or a Jackson parse error.
		// The body is read as a JSON string value, so it must be quoted JSON.
		if (response.getStatus() == 200) {
			ObjectMapper g = new ObjectMapper();

			try {
				historyServer = g.readValue(response.readEntity(String.class), String.class);
			} catch (IOException e) {
				log.error("Error in jackson readValue", e);
			}
		}
		response.close();
	
		return(historyServer);
	}

	/**
	 * Reads a file in byte[].
	 *
	 * @param file with absolute path
	 * @return the byte array 
	 */
	private byte[] readFile(File file) {
		byte[] bytes = null;

		// Returns null when the file does not exist or an IOException occurs. Callers must handle
		// a null byte array.
		if (file.exists()) {
			try {
				RandomAccessFile f = new RandomAccessFile(file.getAbsoluteFile(), "r");
				// The length is cast to int, so the whole file is read into one array sized to its
				// length.
				bytes = new byte[(int) f.length()];
				f.read(bytes);

				f.close();
			} catch (IOException e) {
				log.error(e);
			}
		}

		return bytes;
	}
	
	/**
	 * Gets the bytes array out of the data table (inserted by end user) using ascii separators among rows and cols .
	 *
	 * @param table of data
	 * @return the final byte array
	 */
	private byte[] getSssBytes(String table[][]) {
		// ASCII unit separator (31) between cells and record separator (30) between rows. These
		// control characters are unlikely to appear in cell text.
		char colSep = 31;
		char rowSep = 30;

		StringBuilder sb = new StringBuilder();
		byte[] bytes = null;

		// The column count comes from the first row only. A later row shorter than row 0 throws
		// ArrayIndexOutOfBoundsException, and extra cells in a longer row are dropped.
		int rows = table.length;
		int cols = 0;
		if (rows >= 1) {
			cols = table[0].length;
		}

		// Separators go only between items, never trailing. For {{"a","b"},{"c","d"}} the output
		// is a US b RS c US d, which is 7 characters. An empty table gives an empty array, and a
		// null cell is appended as the text "null".
		for (int i = 0; i < rows; i++) {
			if (i > 0) {
				sb.append(rowSep);
			}
			for (int j = 0; j < cols; j++) {
				if (j > 0) {
					sb.append(colSep);
				}
				sb.append(table[i][j]);
			}
		}

		try {
			// Encodes as UTF-8. The fallback to the platform default charset only runs if UTF8 is
			// reported unsupported.
			bytes = sb.toString().getBytes("UTF8");
		} catch (UnsupportedEncodingException e) {
			bytes = sb.toString().getBytes();
		}

		return(bytes);
	}

	/**
	 * Publish already exists file to make it public
	 * @param id - view id
	 * @param view_server - view server
	 * @param comment - comment
	 * @return ViewDescriptor object w/ messages list  - the failed list or   "success"
	 */
	public ViewDescriptor publishPublicView(String id, String view_server, String comment) {
		ViewDescriptor viewDescriptor = null;
		Boolean result = false;
		PublishRequest publishRequest = new PublishRequest(id, view_server, comment);
		GenericResponse genericResponse = new GenericResponse();
		OrchestratorViewsMgmtUtil.publishView(this.username, this.password, this.token, publishRequest, genericResponse);
		// Success requires exactly one completed entry. Zero or several completed entries are
		// treated as failure and report the failed list.
		if(genericResponse.getCompletedList().size()==1) {
			result = true;
		}
		LinkedList<String> messages = new LinkedList<>();
		if(result == true) {
			messages.add("publishPublicView: Success");
			viewDescriptor = new ViewDescriptor(messages, StatusCode.OK);
			// The first completed entry, as text, becomes the market id of the published view.
			viewDescriptor.setMarketId(genericResponse.getCompletedList().get(0).toString());
		}
		else {
			for(int i=0;i<genericResponse.getFailedList().size();i++) {
				messages.add(genericResponse.getFailedList().get(i).toString());
			}
			viewDescriptor = new ViewDescriptor(messages, StatusCode.GENERIC_ERROR);
		}
		return viewDescriptor;
	}
	
	/**
	 * Creates view to share data in a public way (visible to both the user base to which the organization belongs to and the general public).
	 *
	 * @param description of the file aka the view
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists) 
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws FileNotFoundException if excel template is not found
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPublicView(String description, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean tagged, Timestamp ts) throws FileNotFoundException, IOException {
		// Shared validation for every public create method. Null rows or cols is rejected. -1 is
		// rejected only when isTable is true. Rejection logs an error and returns null instead of
		// throwing.
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				// Public views pass null recipients, so createView neither adds the owner as a
				// recipient nor grants recipient permissions. Encryption is forced off.
				return createView(description, null, table, excelTemplate, isTable, hasHeaders, ExcelType.VIEW, ViewState.MARKET_READY, ViewCategory.OTHER, rows, cols, false, tagged, ts);
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
	}
	
	/**
	 * Creates view to share data in a public way (visible to both the user base to which the organization belongs to and the general public).
	 *
	 * @param description of the file aka the view
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists) 
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param tagged The tagged flag
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws FileNotFoundException if excel template is not found
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPublicView(String description, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean tagged) throws FileNotFoundException, IOException {
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				return createView(description, null, table, excelTemplate, isTable, hasHeaders, ExcelType.VIEW, ViewState.MARKET_READY, ViewCategory.OTHER, rows, cols, false, tagged, null);
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
	}
	
	/**
	 * Creates view to share data with a list of recipients and define whether the data must be end-to-end encrypted 
	 * with both recipients and sender via asymmetric cryptography.
	 *
	 * @param description of the file aka the view
	 * @param recipients set which represent the list of recipients as email address 
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists)
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPrivateView(String description, Set<String> recipients, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean encrypt, boolean tagged, Timestamp ts) throws IOException {
		
		// A null recipient set becomes empty so createView can still add the owner's email to it.
		if(recipients == null) {
			recipients = new HashSet<String>();
		} 
		
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				// PRIVATE state with VIEW type gives recipients pull-only permission in
				// createView.
				return createView(description, recipients, table, excelTemplate, isTable, hasHeaders, ExcelType.VIEW, ViewState.PRIVATE, ViewCategory.OTHER, rows, cols, encrypt, tagged, ts);			
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
	}
	
	/**
	 * Creates view to share data with a list of recipients and define whether the data must be end-to-end encrypted 
	 * with both recipients and sender via asymmetric cryptography.
	 *
	 * @param description of the file aka the view
	 * @param recipients set which represent the list of recipients as email address 
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists)
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPrivateView(String description, Set<String> recipients, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean encrypt, boolean tagged) throws IOException {
		
		if(recipients == null) {
			recipients = new HashSet<String>();
		} 
		
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				return createView(description, recipients, table, excelTemplate, isTable, hasHeaders, ExcelType.VIEW, ViewState.PRIVATE, ViewCategory.OTHER, rows, cols, encrypt, tagged, null);			
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
	}
	
	/**
	 * Creates view to share data with a single recipient and define whether the data must be end-to-end encrypted 
	 * with both recipients and sender via asymmetric cryptography.
	 *
	 * @param description of the file aka the view
	 * @param recipient which represent recipient as email address 
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists)
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPrivateForm(String description, String recipient, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean encrypt, boolean tagged, Timestamp ts) throws IOException {
		
		// A single recipient is wrapped in a set. If it is null the set stays empty and only the
		// owner is added later.
		Set<String> recipients = new HashSet<>();
		
		if(recipient != null && recipient != "") {
			recipients.add(recipient);
		}
		
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				// FORM type makes createView give recipients push and pull but the owner only
				// pull.
				return createView(description, recipients, table, excelTemplate, isTable, hasHeaders, ExcelType.FORM, ViewState.PRIVATE, ViewCategory.OTHER, rows, cols, encrypt, tagged, ts);
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
		
	}
	
	/**
	 * Creates view to share data with a single recipient and define whether the data must be end-to-end encrypted 
	 * with both recipients and sender via asymmetric cryptography.
	 *
	 * @param description of the file aka the view
	 * @param recipient which represent recipient as email address 
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists)
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPrivateForm(String description, String recipient, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean encrypt, boolean tagged) throws IOException {
		
		Set<String> recipients = new HashSet<>();
		
		if(recipient != null && recipient != "") {
			recipients.add(recipient);
		}
		
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				return createView(description, recipients, table, excelTemplate, isTable, hasHeaders, ExcelType.FORM, ViewState.PRIVATE, ViewCategory.OTHER, rows, cols, encrypt, tagged, null);
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
		
	}
	
	/**
	 * Creates view to share data with a list of recipients in a coedit way (simultaneous edit) and define whether the data must be end-to-end encrypted 
	 * with both recipients and sender via asymmetric cryptography.
	 *
	 * @param description of the file aka the view
	 * @param recipients set which represent the list of recipients as email address 
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists)
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPrivateCoedit(String description, Set<String> recipients, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean encrypt, boolean tagged) throws IOException {
		if(recipients == null) {
			recipients = new HashSet<String>();
		}  
		
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				// COEDIT gives everyone push and pull. createView also links the view to a sharing
				// that refers to itself.
				return createView(description, recipients, table, excelTemplate, isTable, hasHeaders, ExcelType.COEDIT, ViewState.PRIVATE, ViewCategory.OTHER, rows, cols, encrypt, tagged, null);
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
	}
	
	/**
	 * Creates view to share data with a list of recipients in a coedit way (simultaneous edit) and define whether the data must be end-to-end encrypted 
	 * with both recipients and sender via asymmetric cryptography.
	 *
	 * @param description of the file aka the view
	 * @param recipients set which represent the list of recipients as email address 
	 * @param table the table which represent the data to be stored
	 * @param excelTemplate the excel template (full path, null in case the template doesn't exists)
	 * @param isTable true when data are inserted as table 
	 * @param hasHeaders true when the table has headers
	 * @param rows number of rows in table of data
	 * @param cols number of columns in table of data
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @return ViewDescriptor object w/ status and creation information
	 * @throws IOException if there is a problem in reading template file or data
	 */
	public ViewDescriptor createPrivateCoedit(String description, Set<String> recipients, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, Integer rows, Integer cols, boolean encrypt, boolean tagged, Timestamp ts) throws IOException {
		if(recipients == null) {
			recipients = new HashSet<String>();
		}  
		
		if(rows != null && cols != null) {
			if(!((rows.intValue() == -1 || cols.intValue() == -1) && isTable)) {
				return createView(description, recipients, table, excelTemplate, isTable, hasHeaders, ExcelType.COEDIT, ViewState.PRIVATE, ViewCategory.OTHER, rows, cols, encrypt, tagged, ts);
			} else {
				log.error("You can't insert '-1' value for 'rows' and/or 'cols' if is table is true.");
				return null;
			}
		} else {
			log.error("You can't insert 'null' value for 'rows' and/or 'cols'.");
			return null;
		}
	}

	/**
	 * Creates the view.
	 */
	private ViewDescriptor createView(String description, Set<String> recipients, String[][] table, String excelTemplate, boolean isTable, boolean hasHeaders, ExcelType excelType, ViewState state, ViewCategory category, int rows, int cols, boolean encrypt, boolean tagged, Timestamp ts) throws IOException, FileNotFoundException {
		// Every new view starts at sequence number 1. The push response then supplies the next
		// available number.
		ViewDescriptor v = null;
		Long seqNum = 1L;
		List<FileBlob> optFileList = new LinkedList<>();
		
		// The owner's email is added to the recipient set, which is the caller's own set when one
		// was passed in. This makes the owner's public key part of the encryption and its entry
		// part of the permissions.
		if(recipients != null) {
			recipients.add(ar.getEmail());
		}
		
		ViewState viewState = ViewState.PRIVATE;
		if (state != null)
			viewState = state;
		ViewCategory viewCategory = ViewCategory.OTHER;
		if (category != null)
			viewCategory = category;
		
		// Get the recipient public keys
		boolean viewEncrypted = false;
		List<PublicKeyWs> listPublicKeysRecipients = null;
		// Encryption is attempted only when requested and the view is neither OPENDATA nor public
		// (MARKET_READY or PUBLISHED). isViewEncrypted then decides from the keys actually
		// returned.
		if(encrypt && excelType != ExcelType.OPENDATA && state != ViewState.MARKET_READY && state != ViewState.PUBLISHED) {
			listPublicKeysRecipients = OrchestratorKeyMgmtUtil.getPublicKeys(username, password, token, recipients);
			viewEncrypted = SdkKeyMgmtUtil.isViewEncrypted(listPublicKeysRecipients);
		}

		// Excel template
		if(excelTemplate != null)	{
			byte[] templateBytes = null;
			File excelTemplateFile = new File(excelTemplate);
			if (excelTemplateFile.exists())	{

				// Check if the excel file is a .xlsx file
				if(!FilenameUtils.getExtension(excelTemplate).toLowerCase().equals("xlsx")) {
					v = new ViewDescriptor(null, null, net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - " ,0L);
					return v;
				}

				byte[] tmpBytes = readFile(excelTemplateFile);

				// Unencrypted data is still wrapped in DataEncrypt with SymmetricAlgorithm.NONE,
				// so the stored format is the same whether or not the view is encrypted.
				if(!viewEncrypted) {
					DataEncrypt de = new DataEncrypt(viewEncrypted, null, tmpBytes, SymmetricAlgorithm.NONE);
					templateBytes = de.toString().getBytes();
				} else {
					try {
						templateBytes = SdkKeyMgmtUtil.encrypt(tmpBytes, listPublicKeysRecipients, viewEncrypted);
					} catch (Exception e) {
						log.error("Problem with encryption. ", e);
					}
				}

				// The template is pushed as an OPTIONAL blob named "template" with the same
				// sequence number as the data.
				FileBlob optionalFile = new FileBlob("template", seqNum, templateBytes, FileType.OPTIONAL);
				optFileList.add(optionalFile);
			}
		}

		PushRequest pushRequest = new PushRequest();

		byte[] dataBytes = null;
		byte[] tmpBytes = getSssBytes(table);

		if(!viewEncrypted) {
			DataEncrypt de = new DataEncrypt(viewEncrypted, null, tmpBytes, SymmetricAlgorithm.NONE);
			dataBytes = de.toString().getBytes();
		} else {
			// An encryption failure leaves dataBytes null, and then no view is created.
			try {
				dataBytes = SdkKeyMgmtUtil.encrypt(tmpBytes, listPublicKeysRecipients, viewEncrypted);
			} catch (Exception e) {
				log.error("Problem with encryption. ", e);
			}
			if (dataBytes == null) {
				v = new ViewDescriptor(null, null, net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - Problem with encryption.", 0L);
				return v;
			}
		}

		FileBlob dataFile = new FileBlob(null, seqNum, dataBytes, FileType.FULL);
		List<FileBlob> dataFileList = new LinkedList<>();
		dataFileList.add(dataFile);
		pushRequest.setFileList(dataFileList);
		
		pushRequest.setOptionalFileList(optFileList);
		// A view server hostname is required here. getViewServer returns null on failure, and
		// then no view can be created.
		if (viewServer == null) {
			v = new ViewDescriptor(null, null, net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - no view server", 0L);
			return v;
		}
		pushRequest.setViewServer(viewServer.getHostname());
		pushRequest.setOwner(ar.getUserId());
		
		// Prepare permissions for the push request
		List<UserPermissionWs> users = new LinkedList<>();
		if(recipients != null) {
			for(String email: recipients) {
				UserPermissionWs up = null;
				// FORM and COEDIT recipients may push and pull. Plain views give recipients pull
				// only.
				if (excelType == ExcelType.FORM || excelType == ExcelType.COEDIT) {
					up = new UserPermissionWs(email, ViewPermissionType.PUSH_AND_PULL);
				} else {
					up = new UserPermissionWs(email, ViewPermissionType.ONLY_PULL);
				}
				users.add(up);
			}
		}
		
		UserPermissionWs creator = null;
		// Owner permission is pull only for forms and push and pull otherwise. This is decided
		// after the loop so it overrides the owner's recipient entry.
		if(excelType == ExcelType.FORM) {
			creator = new UserPermissionWs(ar.getEmail(), ViewPermissionType.ONLY_PULL);
		} else {
			creator = new UserPermissionWs(ar.getEmail(), ViewPermissionType.PUSH_AND_PULL);
		}
		// The owner's email is already in recipients, so the loop built an entry for it. Removing
		// by UserPermissionWs equality and then adding leaves the owner's permission last and, if
		// equality matches, only once.
		users.remove(creator);
		users.add(creator);
		pushRequest.setUsersPermission(users);

		// Create the view
		PushResponse pushResponse = null;
		int retryExceeded = 0;
		// Pushes up to 5 times in total, stopping at the first 200. Between tries the sequence
		// number is taken from the response.
		while ((pushResponse == null || pushResponse.getStatusCode() != 200) && retryExceeded < 5) {
			pushResponse = ViewServerUtil.push(pushRequest, username, password, token);
			if (retryExceeded > 0)
				log.info("Try " + retryExceeded + " - pushResponse: " + pushResponse);
			retryExceeded++;
			if (pushResponse != null) {
				seqNum = pushResponse.getNextSeqNumAvailable();
				dataFile = new FileBlob(null, seqNum, dataBytes, FileType.FULL);
				if (seqNum != null)
					dataFileList.set(0, dataFile);
			}
		}
		// After the loop, pushResponse holds the last attempt. OK means the view exists on the
		// view server and is then registered with the orchestrator.
		if (pushResponse == null)
			return new ViewDescriptor(null, viewServer.getHostname(), net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - No answer from the view server.", seqNum);
		if (pushResponse.getStatusCode() == net.syvara.model.generic.StatusCode.StatusCodeEnum.OK.getValue()) {
			v = new ViewDescriptor(pushResponse.getViewId(), viewServer.getHostname(), net.syvara.sdk.StatusCode.OK, StatusCode.getMap().get(StatusCode.OK), seqNum, excelType);
			// Records the next sequence number so that a later updateView whose descriptor has no
			// number can continue from it.
			mapIdNextAvailableSeqNum.put(pushResponse.getViewId(), seqNum);
			Metadata m = null;
			// Only COEDIT metadata carries its own view id and server. That is the sharing the
			// view belongs to.
			if (excelType == ExcelType.COEDIT) {
				m = new Metadata(isTable, hasHeaders, rows, cols, excelTemplate != null, dataBytes != null, excelType.name(), pushResponse.getViewId(), viewServer.getHostname());
			} else {
				m = new Metadata(isTable, hasHeaders, rows, cols, excelTemplate != null, dataBytes != null, excelType.name(), null, null);
			}
			// A HashSet collapses any permissions that compare equal before they are sent to the
			// orchestrator.
			HashSet<UserPermissionWs> userPermissions = new HashSet<>(pushRequest.getUsersPermission());
			OrchestratorNewViewRequest obj = new OrchestratorNewViewRequest(pushResponse.getViewId(), ar.getUserId(), description, userPermissions , viewServer.getHostname(), false, ClientType.EXCEL.getVal(), m.toString(), viewEncrypted, viewState.getVal(), viewCategory.getVal(), tagged, ts);
			if (excelType == ExcelType.COEDIT) {
				// A new COEDIT view is its own sharing root: the sharing id and view id are the
				// same view on the same server.
				ViewSharing viewSharing = new ViewSharing(obj.getId(), obj.getViewServer(), ar.getUserId(), obj.getId(), obj.getViewServer());
				obj.setViewSharing(viewSharing);
			}
			OrchestratorEventUtil.newViewEvent(orchestatorServer, username, password, token, obj);
		} else {
			// On failure the descriptor carries the server's next sequence number so the caller
			// can retry with it.
			v = new ViewDescriptor(pushResponse.getViewId(), viewServer.getHostname(), net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - " + pushResponse.getMessage(), pushResponse.getNextSeqNumAvailable());
		}

		return(v);
	}

	/**
	 * Update view.
	 *
	 * @param viewDescriptor the view descriptor
	 * @param table the table of data to be inserted in view
	 * @param excelTemplate the excel template full path (null in case the template not exists)
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @return ViewDescriptor object w/ status and creation information
	 */
	public ViewDescriptor updateView(ViewDescriptor viewDescriptor, String[][] table, String excelTemplate, boolean encrypt, boolean tagged, Timestamp ts) {
		// All updateView overloads go through updateViewInternal. The ones without forceLock take
		// the normal lock path.
		return updateViewInternal(viewDescriptor, table, excelTemplate, encrypt, tagged, ts, false);
	}

	/**
	 * Update view.
	 *
	 * @param viewDescriptor the view descriptor
	 * @param table the table of data to be inserted in view
	 * @param excelTemplate the excel template full path (null in case the template not exists)
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @return ViewDescriptor object w/ status and creation information
	 */
	public ViewDescriptor updateView(ViewDescriptor viewDescriptor, String[][] table, String excelTemplate, boolean encrypt, boolean tagged) {
		return updateViewInternal(viewDescriptor, table, excelTemplate, encrypt, tagged, null, false);
	}

	/**
	 * Update view with force lock
	 *
	 * @param viewDescriptor the view descriptor
	 * @param table the table of data to be inserted in view
	 * @param excelTemplate the excel template full path (null in case the template not exists)
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @param forceLock co-edit force lock
	 * @return ViewDescriptor object w/ status and creation information
	 */
	public ViewDescriptor updateView(ViewDescriptor viewDescriptor, String[][] table, String excelTemplate, boolean encrypt, boolean tagged, Timestamp ts, boolean forceLock) {
		return updateViewInternal(viewDescriptor, table, excelTemplate, encrypt, tagged, ts, forceLock);
	}

	/**
	 * Update view with force lock
	 *
	 * @param viewDescriptor the view descriptor
	 * @param table the table of data to be inserted in view
	 * @param excelTemplate the excel template full path (null in case the template not exists)
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param forceLock co-edit force lock
	 * @return ViewDescriptor object w/ status and creation information
	 */
	public ViewDescriptor updateView(ViewDescriptor viewDescriptor, String[][] table, String excelTemplate, boolean encrypt, boolean tagged, boolean forceLock) {
		return updateViewInternal(viewDescriptor, table, excelTemplate, encrypt, tagged, null, forceLock);
	}

	/**
	 * Update view.
	 *
	 * @param viewDescriptor the view descriptor
	 * @param table the table of data to be inserted in view
	 * @param excelTemplate the excel template full path (null in case the template not exists)
	 * @param encrypt true to encrypt data
	 * @param tagged The tagged flag
	 * @param ts The timestamp
	 * @param forceLock co-edit force lock
	 * @return ViewDescriptor object w/ status and creation information
	 */
	private ViewDescriptor updateViewInternal(ViewDescriptor viewDescriptor, String[][] table, String excelTemplate, boolean encrypt, boolean tagged, Timestamp ts, Boolean forceLock) {
		ViewDescriptor v = null;
		List<FileBlob> optFileList = new LinkedList<FileBlob>();

		Long seqNum = null;
		// Sequence number precedence is: the descriptor's value first, then the last number this
		// Sdk recorded for the view, then 1.
		if(viewDescriptor.getNextAvailableSequenceNumber() == null) {
			// First check if the push has been already done previously
			seqNum = mapIdNextAvailableSeqNum.get(viewDescriptor.getViewId());
			// Not already done: individual sdk starting point
			if(seqNum == null)
				seqNum = 1L;
		} else { // Available in view descriptor
			seqNum = viewDescriptor.getNextAvailableSequenceNumber();
		}
		
		// When the descriptor has no type, the type is read from the orchestrator's JSON metadata.
		// An unknown type name makes ExcelType.valueOf throw IllegalArgumentException.
		if (viewDescriptor != null) {
			if (viewDescriptor.getExcelType() == null) {
				ViewObj viewObj = OrchestratorViewsMgmtUtil.getView(username, password, token, viewDescriptor.getViewId(), viewDescriptor.getViewServer());
				if (viewObj != null && viewObj.getMetadata() != null) {
					Gson g = new Gson();
					Metadata metadata = g.fromJson(viewObj.getMetadata(), Metadata.class);
					viewDescriptor.setExcelType(ExcelType.valueOf(metadata.getExcelType()));
				}
			}
		}
		
		ViewSharing viewSharing = null;
		// Set once the co-edit lock is taken, or forced, so that the finally block releases it.
		boolean locked = false;
		try {
			// Co-edit views must hold the sharing lock before pushing, so that concurrent editors do
			// not overwrite each other.
			if (viewDescriptor.getExcelType() == ExcelType.COEDIT) {
				Sharing obj = new Sharing(viewDescriptor.getViewId(), viewDescriptor.getViewServer(), null, null);
				Sharing sharing = OrchestratorViewsMgmtUtil.getSharing(username, password, token, obj);
				viewSharing = new ViewSharing(sharing.getSharing_id(), sharing.getSharing_view_server(), ar.getUserId(), null, null);
				// forceLock takes the lock without checking its response. The normal lock returns
				// early if the response is anything other than "200".
				if (forceLock) {
					OrchestratorLockSharingUtil.forceLock(username, password, token, viewSharing);
				} else {
					String response = OrchestratorLockSharingUtil.lock(username, password, token, viewSharing);
					if (!response.equals("200")) {
						LinkedList<String> messages = new LinkedList<>();
						StatusCode statusCode = null;
						// A numeric response maps to its StatusCode. A non-numeric one is reported as
						// SC_CONFLICT with the raw response appended to the message.
						try {
							int result = Integer.parseInt(response);
							statusCode = StatusCode.lookup(result);
							messages.add(StatusCode.getMap().get(statusCode));		
						} catch (Exception e) {
							statusCode = StatusCode.SC_CONFLICT;
							messages.add(StatusCode.getMap().get(statusCode) + response);
						}
						// Returning here skips the unlock at the end, which is consistent because this
						// caller never obtained the lock.
						return new ViewDescriptor(messages, statusCode);
					}
				}
				locked = true;

				// Starting at Long.MIN_VALUE lets the first view's number win. With no views in the
				// sharing, seqNum is left unchanged.
				Long maxSeqNum = Long.MIN_VALUE;
				SharingObj sharingObj = OrchestratorViewsMgmtUtil.getSharingObject(username, password, token, sharing);
				for(ViewSharingObj viewSharingObj : sharingObj.getSharingViewsObj()) {
					ViewSharing curViewSharing = viewSharingObj.getViewSharing();
					Long curSeqNum = ViewServerUtil.getSeqNumber(username, password, token, curViewSharing.getView_id(), curViewSharing.getView_server());
					if (curSeqNum > maxSeqNum) {
						maxSeqNum = curSeqNum;
					}
				}
				// Takes the highest sequence number across every view of the sharing. For example, a
				// local 4 against views at 7 and 9 becomes 9, so the push is not rejected as stale.
				if (maxSeqNum > seqNum) {
					seqNum = maxSeqNum;
				}
			}

			PushRequest pushRequest = new PushRequest();

			// Get the recipient public keys
			boolean viewEncrypted = false;
			List<PublicKeyWs> listPublicKeysRecipients = null;
			// For updates, the keys are those of the view's current recipients, looked up by view id,
			// not a recipient list.
			if(encrypt) {
				listPublicKeysRecipients = OrchestratorKeyMgmtUtil.getPublicKeys(username, password, token, viewDescriptor.getViewId(), viewDescriptor.getViewServer());
				viewEncrypted = SdkKeyMgmtUtil.isViewEncrypted(listPublicKeysRecipients);
			}

			// Encrypt the data using the list of public keys
			byte[] dataBytes = null;
			byte[] tmpBytes = getSssBytes(table);
			if(!viewEncrypted) {
				DataEncrypt de = new DataEncrypt(viewEncrypted, null, tmpBytes, SymmetricAlgorithm.NONE);
				dataBytes = de.toString().getBytes();
			} else {
				try {
					dataBytes = SdkKeyMgmtUtil.encrypt(tmpBytes, listPublicKeysRecipients, viewEncrypted);
				} catch (Exception e) {
					log.error("Problem with encryption. ", e);
				}
				if (dataBytes == null) {
					return new ViewDescriptor(viewDescriptor.getViewId(), viewDescriptor.getViewServer(), net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - Problem with encryption.", seqNum);
				}
			}

			// Excel template
			if(excelTemplate != null)	{
				byte[] templateBytes = null;
				File excelTemplateFile = new File(excelTemplate);
				if (excelTemplateFile.exists())	{
					// This reuses tmpBytes only after the data bytes have already been built from it,
					// so overwriting it here does not affect the data.
					tmpBytes = readFile(excelTemplateFile);

					if(!viewEncrypted) {
						DataEncrypt de = new DataEncrypt(viewEncrypted, null, tmpBytes, SymmetricAlgorithm.NONE);
						templateBytes = de.toString().getBytes();
					} else {
						try {
							templateBytes = SdkKeyMgmtUtil.encrypt(tmpBytes, listPublicKeysRecipients, viewEncrypted);
						} catch (Exception e) {
							log.error("Problem with encryption. ", e);
						}
					}

					FileBlob optionalFile = new FileBlob("template", seqNum, templateBytes, FileType.OPTIONAL);

					optFileList.add(optionalFile);
				}
			}

			FileBlob dataFile = new FileBlob(null, seqNum, dataBytes, FileType.FULL);

			pushRequest.setId(viewDescriptor.getViewId());
			pushRequest.setOwner(ar.getUserId());
			pushRequest.setViewServer(viewDescriptor.getViewServer());
			pushRequest.setOptionalFileList(optFileList);

			PushResponse pushResponse = null;
			List<FileBlob> dataFileList = new LinkedList<>();
			dataFileList.add(dataFile);
			pushRequest.setFileList(dataFileList);

			// This is a single push with no retry. A stale number is reported back through
			// WRONG_NEXT_NUMBER instead.
			pushResponse = ViewServerUtil.push(pushRequest.getId(), pushRequest, username, password, token);
			if (pushResponse == null)
				return new ViewDescriptor(viewDescriptor.getViewId(), viewDescriptor.getViewServer(), net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - No answer from the view server.", seqNum);

			// The server's next number is adopted whenever present, even on failure, and then becomes
			// the sequence number in the returned descriptor.
			if(pushResponse.getNextSeqNumAvailable() != null) {
				seqNum = pushResponse.getNextSeqNumAvailable();
				dataFileList.clear();
				dataFile = new FileBlob(null, seqNum, dataBytes, FileType.FULL);
				dataFileList.add(dataFile);
			}

			if(pushResponse.getStatusCode() == net.syvara.model.generic.StatusCode.StatusCodeEnum.OK.getValue()) {
				v =  new ViewDescriptor(pushResponse.getViewId(), pushRequest.getViewServer(), net.syvara.sdk.StatusCode.OK, StatusCode.getMap().get(StatusCode.OK), seqNum);
				// Stored only on success, so a failed push does not advance this Sdk's own counter.
				mapIdNextAvailableSeqNum.put(pushResponse.getViewId(), seqNum);

				UpdateEvent obj = new UpdateEvent(pushResponse.getViewId(), pushRequest.getViewServer(), viewEncrypted, tagged, ts);
				OrchestratorEventUtil.updateViewEvent(orchestatorServer, username, password, token, obj);
			} else if (pushResponse.getStatusCode().intValue() == net.syvara.sdk.StatusCode.WRONG_NEXT_NUMBER.getValue()) {
				v = new ViewDescriptor(pushResponse.getViewId(), pushRequest.getViewServer(), net.syvara.sdk.StatusCode.WRONG_NEXT_NUMBER, StatusCode.getMap().get(StatusCode.WRONG_NEXT_NUMBER) + " - " + pushResponse.getMessage(), pushResponse.getNextSeqNumAvailable());
			} else {
				v =  new ViewDescriptor(pushResponse.getViewId(), pushRequest.getViewServer(), net.syvara.sdk.StatusCode.NOT_OK, StatusCode.getMap().get(StatusCode.NOT_OK) + " - " + pushResponse.getMessage(), pushResponse.getNextSeqNumAvailable());
			}

			return(v);
		} finally {
			// Unlocks after the update whatever its outcome, also when it throws. This is reached
			// only when the lock was taken, or forced, above.
			if (locked) {
				OrchestratorLockSharingUtil.unlock(username, password, token, viewSharing);
			}
		}
	}
	
	/**
	 * Delete view.
	 *
	 * @param viewId the view id
	 * @param viewServer the view server
	 * @return ViewDescriptor object w/ status and creation information
	 */
	
	public ViewDescriptor deleteView(String viewId, String viewServer) {
		ViewDescriptor viewDescriptor = null;
		ViewObj v = new ViewObj(viewId, viewServer);
		List<ViewObj> l = new ArrayList<ViewObj>();
		l.add(v);
		// A single view is deleted through the batch path and gets the same all-or-nothing result.
		viewDescriptor = deleteViews(l);
		return viewDescriptor;
	}
	
	/**
	 * Delete history view.
	 *
	 * @param viewId the view id
	 * @param viewServer the view server
	 * @return ViewDescriptor object w/ status and creation information
	 */
	public ViewDescriptor deleteHistoryView(String viewId, String viewServer) {
		ViewDescriptor viewDescriptor = null;
		ViewObj v = new ViewObj(viewId, viewServer);
		viewDescriptor = deleteHisotryViews(v);
		return viewDescriptor;
	}
	
	/**
	 * Delete views.
	 *
	 * @param listView of views to be deleted
	 * @return ViewDescriptor object w/ status and creation information
	 */
	public ViewDescriptor deleteViews(List<ViewObj> listView) {
		ViewDescriptor viewDescriptor = null;
		boolean correct = false;
		DeleteViewResponse deleteViewResponse = OrchestratorViewsMgmtUtil.deleteViewsPrivate(username, password, token, listView);
		// Success means no failures. An empty input list therefore reports OK.
		if(deleteViewResponse.failedList.length==0) {
			correct = true;
		}
	
		LinkedList<String> messages = new LinkedList<>();
		if(correct == true) {
			messages.add("deleteViews: Success");
			viewDescriptor = new ViewDescriptor(messages, StatusCode.OK);
		}
		else {
			for(int i=0;i<deleteViewResponse.failedList.length;i++) {
				// Each failure message is tagged with the id and server of the request it belongs
				// to.
				messages.add(deleteViewResponse.failedList[i].message + " - ViewId: " + deleteViewResponse.failedList[i].request.id + ", ViewServer: " + deleteViewResponse.failedList[i].request.viewServer);
			}
			viewDescriptor = new ViewDescriptor(messages, StatusCode.GENERIC_ERROR);
		}
		return viewDescriptor;
	}
	
	/**
	 * Delete view in history server.
	 *
	 * @param view to be deleted
	 * @return ViewDescriptor object w/ status and creation information
	 */
	
	public ViewDescriptor deleteHisotryViews(ViewObj view) {
		ViewDescriptor viewDescriptor = null;
		LinkedList<String> messages = new LinkedList<String>();
		try {
			Response resp = HistoryUtil.deleteHistoryView(historyServer, username, password, token, view);
			// A null response and any status other than 200, 401 or 404 all map to GENERIC_ERROR.
			// An IOException maps to NOT_OK.
			if(resp==null) {
				messages.add("deleteHisotryViews: Error");
				viewDescriptor =  new ViewDescriptor(messages, StatusCode.GENERIC_ERROR);
			}
			else {
				switch(resp.getStatus()) {
				case 200:
					messages.add("deleteHisotryViews: OK");
					viewDescriptor = new ViewDescriptor(messages, StatusCode.OK);
					break;
				case 401:
					messages.add("deleteHisotryViews: Unauthorized");
					viewDescriptor = new ViewDescriptor(messages, StatusCode.AUTHORIZATION_ERROR);
					break;
				case 404:
					messages.add("deleteHisotryViews: Not Found");
					viewDescriptor = new ViewDescriptor(messages, StatusCode.NOT_FOUND);
					break;
				default:
					messages.add("deleteHisotryViews: Error");
					viewDescriptor =  new ViewDescriptor(messages, StatusCode.GENERIC_ERROR);
					break;
				}
				resp.close();
			}
		} catch (IOException e) {
			messages.add("deleteHisotryViews: Error");
			viewDescriptor =  new ViewDescriptor(messages, StatusCode.NOT_OK);
		}
		return viewDescriptor;
	}

	/**
	 * Gets the address book.
	 *
	 * @return AddressBookDescriptor object w/ address book
	 */
	public AddressBookDescriptor getAddressBook() {
		AddressBookDescriptor addressBookDescriptor = OrchestratorContactUtil.getContactList(this.username, this.password, this.token);
		return addressBookDescriptor;
	}

	/**
	 * Gets the owned views.
	 *
	 * @return ListViewDescriptor object w/ owned views list
	 */
	public ListViewDescriptor getOwnedView() {
		ListViewDescriptor ownedViewDescriptor = OrchestratorViewsMgmtUtil.getOwnedView(this.username, this.password, this.token);
		return ownedViewDescriptor;
	}

	/**
	 * Gets the inbox views.
	 *
	 * @return ListViewDescriptor object w/ views list where user is recipient among the owner(s) 
	 */
	public ListViewDescriptor getInboxView() {
		ListViewDescriptor inboxViewDescriptor = OrchestratorViewsMgmtUtil.getInboxView(this.username, this.password, this.token, ar.getUserId());
		return inboxViewDescriptor;
	}

	/**
	 * Generate public/private key.
	 *
	 * @return GenerateKeyDescriptor object w/ status and validity information
	 */
	public GenerateKeyDescriptor generateKey() {
		GenerateKeyDescriptor generateKeyDescriptor = SdkKeyMgmtUtil.generateKey(this.username, this.password, this.token);
		return generateKeyDescriptor;
	}

	/**
	 * Gets data for a specific view.
	 *
	 * @param view_id the view id
	 * @param view_server the view server
	 * @param private_key the private key to be used to decrypt the data (null if view is not encrypted) 
	 * @param excelTemplate the excel template full path (null in case the actual excelTemplate must not be used)
	 * @return ValuesViewDescriptor object w/ status and data visibility information
	 */
	public ValuesViewDescriptor getValuesView(String view_id, String view_server, String private_key, String excelTemplate) {
		ValuesViewDescriptor valuesViewDescriptor = null;
		valuesViewDescriptor = ViewServerUtil.getValues(view_id, view_server, this.username, this.password, this.token, this.ar.getUserId(), private_key, excelTemplate);
		// The refresh event is sent only after a successful read, so failed reads do not count as
		// refreshes.
		if (valuesViewDescriptor.getStatusCode() == net.syvara.sdk.StatusCode.OK) {
			RefreshEvent obj = new RefreshEvent(view_id, view_server);
			OrchestratorEventUtil.refreshViewEvent(orchestatorServer, username, password, token, obj);
		}
		return valuesViewDescriptor;
	}

	/**
	 * Add recipients to view.
	 *
	 * @param id the view id
	 * @param view_server the view server
	 * @param listRecipient the list of recipients as email address to add to the view
	 * @return ChangeRecipientDescriptor object w/ valid status if operation is successful
	 */
	public ChangeRecipientDescriptor addRecipients(String id, String view_server, LinkedList<String> listRecipient) {
		String metadataString = OrchestratorViewsMgmtUtil.getMetadata(username, password, token, id, view_server);

		Metadata metadata = null;
		ExcelType excelType = ExcelType.VIEW;
		// Views without metadata default to VIEW type, which decides the permissions given to the
		// added recipients.
		if(metadataString != null && !metadataString.isEmpty()) {
			Gson g = new Gson();
			metadata = g.fromJson(metadataString, Metadata.class);
			excelType = ExcelType.valueOf(metadata.getExcelType());
		}

		ChangeRecipientDescriptor changeRecipientDescriptor = null;
		changeRecipientDescriptor = OrchestratorContactUtil.addRecipients(id, view_server, listRecipient, this.username, this.password, this.token, ar, excelType);
		return changeRecipientDescriptor;
	}

	/**
	 * Remove recipients from view.
	 *
	 * @param id the view id
	 * @param view_server the view server
	 * @param listRecipient the list of recipients as email address to remove to the view
	 * @return ChangeRecipientDescriptor object w/ valid status if operation is successful
	 */
	public ChangeRecipientDescriptor removeRecipients(String id, String view_server, LinkedList<String> listRecipient) {

		String metadataString = OrchestratorViewsMgmtUtil.getMetadata(username, password, token, id, view_server);
		Metadata metadata = null;
		ExcelType excelType = ExcelType.VIEW;
		// Same metadata lookup as addRecipients, with VIEW as the default when metadata is
		// missing.
		if(metadataString != null && !metadataString.isEmpty()) {
			Gson g = new Gson();
			metadata = g.fromJson(metadataString, Metadata.class);
			excelType = ExcelType.valueOf(metadata.getExcelType());
		}

		ChangeRecipientDescriptor changeRecipientDescriptor = null;
		changeRecipientDescriptor = OrchestratorContactUtil.removeRecipients(id, view_server, listRecipient, this.username, this.password, this.token, ar, excelType);
		return changeRecipientDescriptor;
	}

	/**
	 * Create user.
	 *
	 * @param firstname the first name of the new user  
	 * @param lastname the last name of the new user
	 * @param userName the mail address to use as username of the new user
	 * @param passWord the password of the new user
	 * @param email the email address od the new user
	 * @return UserDescriptor object w/ status and creation information
	 */
	private UserDescriptor createUser(String firstname, String lastname, String userName, String passWord, String email) {
		UserDescriptor userDescriptor = null;
		userDescriptor = OrchestratorContactUtil.createUser(firstname, lastname, userName, passWord, email, this.username, this.password, this.token);
		return userDescriptor;
	}
	
	/**
	 * Update user password.
	 *
	 * @param Username of the user for which the password should be changed
	 * @param Password the new password of the user
	 * @return UserDescriptor object w/ status and creation information
	 */
	private UserDescriptor updateUserPassword(String Username, String Password) {
		UserDescriptor userDescriptor = null;
		userDescriptor = OrchestratorContactUtil.updateUserPassword(Username, Password, this.username, this.password, this.token);
		return userDescriptor;
	}
	
	/**
	 * Subscribe view to listen for updates made on it
	 * 
	 * @param viewDescriptor the view descriptor
	 * @param notificationCallback the callback to be notified when the view has been updated
	 */
	public void subscribeNotificationView(ViewDescriptor viewDescriptor, NotificationCallback notificationCallback) {
		subscribeNotificationView(viewDescriptor.getViewId(), viewDescriptor.getViewServer(), notificationCallback);
	}
	
	/**
	 * Subscribe UserView to listen for updates made on it
	 * 
	 * @param userView the UserView object
	 * @param notificationCallback the callback to be notified when the view has been updated
	 */
	public void subscribeNotificationView(UserView userView, NotificationCallback notificationCallback) {
		subscribeNotificationView(userView.getView_id(), userView.getView_server(), notificationCallback);
	}
	/**
	 * Subscribe view to listen for updates made on it
	 * 
	 * @param id the view id
	 * @param viewServer the view server
	 * @param notificationCallback the callback to be notified when the view has been updated
	 */
	public void subscribeNotificationView(String id, String viewServer, NotificationCallback notificationCallback) {
		// One notification thread per Sdk is started on the first subscription and shared by all
		// later ones. It is bound to the credentials the Sdk holds at that moment.
		if(notificationThread == null) {
			notificationThread = new NotificationThread(this.orchestatorServer, this.username, this.password, this.token, this.ar.getUserId(), log);
			notificationThread.start();
		}
		
		ViewObj viewObj = new ViewObj(id, viewServer);
		notificationThread.addViewSubscription(viewObj, notificationCallback);
	}
	
	/**
	 * Unsubscribe view to listen for updates made on it
	 * 
	 * @param viewDescriptor the view descriptor to be unsubscribed
	 */
	public void unsubscribeNotificationView(ViewDescriptor viewDescriptor) {
		unsubscribeNotificationView(viewDescriptor.getViewId(), viewDescriptor.getViewServer());
	}
	
	/**
	 * Unsubscribe view to listen for updates made on it
	 * 
	 * @param userView the UserView to be unsubscribed
	 */
	public void unsubscribeNotificationView(UserView userView) {
		unsubscribeNotificationView(userView.getView_id(), userView.getView_server());
	}
	
	/**
	 * Unsubscribe view to listen for updates made on it
	 * 
	 * @param viewId the view Id to be unsubscribed
	 * @param viewServer the view server to be unsubscribed
	 */
	public void unsubscribeNotificationView(String viewId, String viewServer) {
		ViewObj viewObj = new ViewObj(viewId, viewServer);
		// Requires an earlier subscription on this Sdk, because notificationThread is created only
		// by subscribeNotificationView.
		notificationThread.removeViewSubscription(viewObj);
	}
			
}
