/*
 * Pushes and pulls view data on view servers over HTTPS and rebuilds a view's cell grid from what
 * it pulls. getValues first reads the view's metadata from the orchestrator. For co-edited views
 * it pulls each shared copy and keeps the one with the highest sequence number; otherwise it pulls
 * the single view. getValuesView decrypts each pulled file with the caller's private key and turns
 * the first full file into a string matrix. It then overlays each later patch at its offset,
 * growing the matrix as needed, and can save an optional Excel template to disk. HTTP errors and
 * failed decryption are reported through status codes in the returned objects.
 */
package net.syvara.sdk.viewserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.Response;

import net.syvara.model.generic.ExcelType;
import net.syvara.model.generic.Metadata;
import net.syvara.model.generic.SharingObj;
import net.syvara.model.generic.ViewSharing;
import net.syvara.model.generic.ViewSharingObj;
import net.syvara.sdk.Sdk;
import net.syvara.sdk.SdkKeyMgmtUtil;
import net.syvara.sdk.StatusCode;
import net.syvara.sdk.model.ValuesViewDescriptor;
import net.syvara.sdk.orchestrator.OrchestratorViewsMgmtUtil;
import net.syvara.model.view_server.FileBlob;
import net.syvara.model.view_server.FileType;
import net.syvara.model.view_server.PullRequest;
import net.syvara.model.view_server.PullResponse;
import net.syvara.model.view_server.PushRequest;
import net.syvara.model.view_server.PushResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.glassfish.jersey.SslConfigurator;

public class ViewServerUtil {
	public static Logger log = Logger.getLogger(Sdk.class.getName());
	private static SSLContext ssl = SslConfigurator.newInstance().createSSLContext();
	/**
	 * One client is shared for all view servers; each call passes the server's base URL as the
	 * target.
	 */
	private static Client client = ClientBuilder.newBuilder().sslContext(ssl).build();
		
	/**
	 * Posts to the view server named inside the request, and Jackson parses a 200 body. A parse
	 * failure yields a null status code and a message such as "200 - error in jackson readValue".
	 * Any other status yields NOT_OK with the HTTP code leading the message, for example "503 -
	 * viewserver communication error".
	 */
	public static PushResponse push(PushRequest pushRequest, String username, String password, String token) throws IOException {
		PushResponse pushResponse = null;
		Response response = client.target(pushRequest.getViewServer())
				.path("/viewserver/push")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(pushRequest.toString()), Response.class);
		
		if (response.getStatus() == 200) {
			ObjectMapper g = new ObjectMapper();
			try {
				pushResponse = g.readValue(response.readEntity(String.class), PushResponse.class); 
			} catch(IOException e){
				pushResponse = new PushResponse(null);
				pushResponse.setStatusCode(null);
				pushResponse.setMessage(response.getStatus() + " - error in jackson readValue");					
				log.error("Error in jackson readValue", e);
			}
		} else {
			pushResponse = new PushResponse(null);
			pushResponse.setStatusCodeEnum(StatusCode.NOT_OK);
			pushResponse.setMessage(response.getStatus() + " - viewserver communication error");
		}
		response.close();
		return pushResponse;
	}
	
	/**
	 * Handles responses the same way as the other push, but appends the viewIdPath segment to the
	 * push path.
	 */
	public static PushResponse push(String viewIdPath, PushRequest pushRequest, String username, String password, String token) {
		PushResponse pushResponse = null;
		Response response = client.target(pushRequest.getViewServer())
				.path("/viewserver/push/" + viewIdPath)
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(pushRequest.toString()), Response.class);
		
		if (response.getStatus() == 200) {
			ObjectMapper g = new ObjectMapper();
			try {
				pushResponse = g.readValue(response.readEntity(String.class), PushResponse.class); 
			} catch(IOException e){
				pushResponse = new PushResponse(null);
				pushResponse.setStatusCode(null);
				pushResponse.setMessage(response.getStatus() + " - error in jackson readValue");					
				log.error("Error in jackson readValue", e);
			}
		} else {
			pushResponse = new PushResponse(null);
			pushResponse.setStatusCodeEnum(StatusCode.NOT_OK);
			pushResponse.setMessage(response.getStatus() + " - viewserver communication error");
		}
		response.close();
		return pushResponse;
	}
	
	/**
	 * Follows the push pattern for /viewserver/pull, building an empty PullResponse for parse or
	 * status errors so that the error message travels in the result.
	 */
	public static PullResponse pull(PullRequest pullRequest, String username, String password, String token) {
		PullResponse pullResponse = null;
		Response response = client.target(pullRequest.getViewServer())
				.path("/viewserver/pull")
				.request("application/json")
				.header("X-Username", username)
				.header("X-Password", password)
				.header("X-AuthToken", token)
				.header("X-ENDPOINT", "SDK")
				.post(Entity.json(pullRequest.toString()), Response.class);
		
		if (response.getStatus() == 200) {
			ObjectMapper g = new ObjectMapper();
			try {
				pullResponse = g.readValue(response.readEntity(String.class), PullResponse.class); 
			} catch(IOException e){
				pullResponse = new PullResponse(null, null, null, null);
				pullResponse.setStatusCode(null);
				pullResponse.setMessage(response.getStatus() + " - error in jackson readValue");					
				log.error("Error in jackson readValue", e);
			}
		} else {
			pullResponse = new PullResponse(null, null, null, null);
			pullResponse.setStatusCodeEnum(StatusCode.NOT_OK);
			pullResponse.setMessage(response.getStatus() + " - viewserver communication error");
		}
		response.close();
		return pullResponse;
	}
	
	/**
	 * If the metadata is missing, empty or not COEDIT, the call takes the plain single-view path.
	 */
	public static ValuesViewDescriptor getValues(String view_id, String view_server, String username, String password, String token, String userId, String private_key, String excelTemplate) {
		Gson g = new Gson();
		String metadataString = OrchestratorViewsMgmtUtil.getMetadata(username, password, token, view_id, view_server);
		Metadata metadata = null;
		if (metadataString != null && !metadataString.isEmpty())
			metadata = g.fromJson(metadataString, Metadata.class);		
		if (metadata != null && metadata.getExcelType() == ExcelType.COEDIT) 
			return getValuesCoedit(view_id, view_server, username, password, token, userId, private_key, excelTemplate);
		else
			return getValuesView(view_id, view_server, username, password, token, userId, private_key, excelTemplate);
	}
	
	/**
	 * Pulls every view in the sharing group and keeps the result with the largest sequence number.
	 * On a tie the earlier result stays, because the comparison is strict. An empty group returns
	 * null.
	 */
	private static ValuesViewDescriptor getValuesCoedit(String view_id, String view_server, String username, String password, String token, String userId, String private_key, String excelTemplate) {
		ValuesViewDescriptor response = null;
		ViewSharing viewSharing = new ViewSharing(view_id, view_server, null, null, null);
		SharingObj sharingObj = OrchestratorViewsMgmtUtil.getSharingObj(username, password, token, viewSharing);
		for (ViewSharingObj viewSharingObj: sharingObj.getSharingViewsObj()) {
			ValuesViewDescriptor temp = getValuesView(viewSharingObj.getViewSharing().getView_id(), viewSharingObj.getViewSharing().getView_server(), username, password, token, userId, private_key, excelTemplate);
			if (response == null || response.getSeqNum() < temp.getSeqNum())
				response = temp;
		}
		return response;
	}
	
	private static ValuesViewDescriptor getValuesView(String view_id, String view_server, String username, String password, String token, String userId, String private_key, String excelTemplate) { 
		ValuesViewDescriptor valuesViewDescriptor = null;
		PullRequest pullRequest = new PullRequest();
		pullRequest.setClientSeqNum(0L);
		pullRequest.setId(view_id);
		pullRequest.setViewServer(view_server);
		// The "template" name requested here is the one matched in the optional file list further
		// down.
		if (excelTemplate != null) {
			List<String> optionalFilenameList = new LinkedList<String>();
			optionalFilenameList.add("template");
			pullRequest.setOptionalFilenameList(optionalFilenameList);
		}	
		PullResponse pullResponse = pull(pullRequest, username, password, token);
		// Only the first file's data is checked; a missing or empty list is an error too.
		if (pullResponse.getFileList() == null || pullResponse.getFileList().isEmpty() || pullResponse.getFileList().get(0).getData() == null) {
			ValuesViewDescriptor valuesViewDescriptorError = new ValuesViewDescriptor(null, pullResponse.getSeqNum(), StatusCode.ERROR_RETRIEVE_DATA);
			return valuesViewDescriptorError;
		}
		// i counts the files already consumed: after a FULL first file it becomes 1, so the loop
		// below treats only the later files as patches.
		int i=0;
		String[][] values = null; 
		if (pullResponse.getFileList().get(0).getType() == FileType.FULL) {
			String decryptData = null;			
			//Recupero dati
			byte[] dataEncodedBase64 = Base64.encodeBase64(pullResponse.getFileList().get(i).getData());
			String jsonDataEncrypt = new String(SdkKeyMgmtUtil.b64decodeFromByteArray(dataEncodedBase64), Charset.forName("UTF8"));
			decryptData = SdkKeyMgmtUtil.Decrypt(jsonDataEncrypt, private_key, userId);
			// A null plaintext aborts the whole read with FAILED_DECRYPT_DATA and keeps the pulled
			// sequence number; the patch loop below does the same.
			if (decryptData == null) {
				ValuesViewDescriptor valuesViewDescriptorError = new ValuesViewDescriptor(null, pullResponse.getSeqNum(), StatusCode.FAILED_DECRYPT_DATA);
				return valuesViewDescriptorError;
			}
			byte[] byteData = SdkKeyMgmtUtil.b64decode(decryptData);
			String newData = new String(byteData, Charset.forName("UTF8"));
			values = DataToMatrix(newData);

			i++;
		}

		for (; i<pullResponse.getFileList().size(); i++) {
			String decryptData = null;			
			byte[] dataEncodedBase64 = Base64.encodeBase64(pullResponse.getFileList().get(i).getData());
			String jsonDataEncrypt = new String(SdkKeyMgmtUtil.b64decodeFromByteArray(dataEncodedBase64), Charset.forName("UTF8"));
			decryptData = SdkKeyMgmtUtil.Decrypt(jsonDataEncrypt, private_key, userId);
			if (decryptData == null) {
				ValuesViewDescriptor valuesViewDescriptorError = new ValuesViewDescriptor(null, pullResponse.getSeqNum(), StatusCode.FAILED_DECRYPT_DATA);
				return valuesViewDescriptorError;
			}
			byte[] byteData = SdkKeyMgmtUtil.b64decode(decryptData);
			String tempData = new String(byteData, Charset.forName("UTF8"));
			//Trasformo in righe e colonne
			String[] split = tempData.split("\u001C");
			String[][] tempValues = DataToMatrix(split[2]); 
			//Fine trasformazione in righe e colonne
			if (Integer.parseInt(split[1])+tempValues.length > values.length || Integer.parseInt(split[0])+tempValues[0].length > values[0].length) {
				int row = Integer.parseInt(split[1])+tempValues.length > values.length ? Integer.parseInt(split[1])+tempValues.length : values.length;
				int col = Integer.parseInt(split[0])+tempValues[0].length > values[0].length ? Integer.parseInt(split[0])+tempValues[0].length : values[0].length;
				String[][] newValues = new String[row][col];
				for (int j=0; j<row; j++)
					for (int k=0; k<col; k++)
						newValues[j][k] = ""; 
				for (int j=0; j<values.length; j++)
					for (int k=0; k<values[0].length; k++)
						newValues[j][k] = values[j][k];
				values = newValues;
			}
			// Patch cells overwrite the grid from row split[1], column split[0], and the patch
			// width comes from its first row.
			for (int j=0; j<tempValues.length; j++)
				for (int k=0; k<tempValues[0].length; k++)
					values[Integer.parseInt(split[1])+j][Integer.parseInt(split[0])+k] = tempValues[j][k];
		}

		// Each optional file named "template" is decrypted like the data files and written over
		// the excelTemplate path. A failed decryption skips the file, and a write error is only
		// logged, so the values still come back with OK.
		if (excelTemplate != null) {    
			for (FileBlob optFile : pullResponse.getOptionalFileList()) {
				if (optFile.getFilename().equals("template")) {
					String decryptXls = null;	
					byte[] xlsEncodedBase64 = Base64.encodeBase64(optFile.getData());
					String jsonXlsEncrypt = new String(SdkKeyMgmtUtil.b64decodeFromByteArray(xlsEncodedBase64), Charset.forName("UTF8"));
					decryptXls = SdkKeyMgmtUtil.Decrypt(jsonXlsEncrypt, private_key, userId);
					if (decryptXls != null) {
						byte[] byteXls = SdkKeyMgmtUtil.b64decode(decryptXls);
						try {
							File templateFile = new File(excelTemplate);
							FileUtils.writeByteArrayToFile(templateFile, byteXls);					
						} catch (Exception e) {
							log.error("Error in writing Excel template to file: " + excelTemplate, e);
						}
					}
				}				
			}
		}
		valuesViewDescriptor = new ValuesViewDescriptor(values, pullResponse.getSeqNum(), StatusCode.OK);	
		return valuesViewDescriptor;
	}
	
	/**
	 * Parses the plain-text body, so a body of "42" gives 42. Returns null on a non-200 status and
	 * Long.MIN_VALUE on any exception, including a body that is not a number.
	 */
	public static Long getSeqNumber(String username, String password, String token, String viewId, String viewServer) {
		Long seqNum = null;
		try {
			Response response = client.target(viewServer)
					.path("/viewserver/pull/getSeqNumber/" + viewId)
					.request("application/json")
					.header("X-Username", username)
					.header("X-Password", password)
					.header("X-AuthToken", token)
					.header("X-ENDPOINT", "SDK")
					.get(Response.class);			
			if (response.getStatus() == 200) {
				String seqNumber = response.readEntity(String.class);				
				seqNum = Long.valueOf(seqNumber);
			}
			response.close();
		} catch (Exception e) {
			seqNum = Long.MIN_VALUE;
		}

		return seqNum;	
	}
		
	/**
	 * Splits rows on U+001E and cells on U+001F, and the -1 limit keeps trailing empty rows and
	 * cells. The width comes from the first row, so shorter later rows keep null in their last
	 * columns. An empty string gives a 1x1 grid holding "". Example: a, U+001F, b, U+001E, c,
	 * U+001F, d gives [[a,b],[c,d]].
	 */
	private static String[][] DataToMatrix(String data) {
	    String[][] result = null;
	    String[] rows = data.split("\u001E",-1);
	    int size = rows.length;
	    int i=0;
	    for (String row : rows) {
			String[] cells = row.split("\u001F" ,-1);
			if (result == null) {
			    result = new String[size][cells.length];
			}
			for (int j = 0; j < cells.length; j++) {
			    result[i][j] = cells[j];	        
			}
			i++;
	    }
	    return result;
	}
}
