/*
 * Builds and opens a hybrid-encrypted envelope. encrypt Base64-encodes the data and encrypts it
 * with a random 32-character AES key, then RSA-OAEP-wraps that key once per recipient public key.
 * Decrypt parses the envelope JSON, unwraps the key entry for one user id with an XML private key,
 * and picks AES or DES by the recorded algorithm name; it returns the Base64 text, since that
 * layer is never decoded. RSA keys travel as RSAKeyValue XML with Base64 big-endian integers,
 * written by getPublicKeyXml/getPrivateKeyXml and read back through parseXML and decodeBigInteger.
 * Failures are logged and come back as null.
 */
package net.syvara.sdk;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.syvara.sdk.model.DataEncrypt;
import net.syvara.sdk.model.DataEncryptString;
import net.syvara.sdk.model.GenerateKeyDescriptor;
import net.syvara.sdk.model.SymmetricAlgorithm;
import net.syvara.sdk.model.SymmetricKey;
import net.syvara.sdk.model.SymmetricKeyString;
import net.syvara.sdk.orchestrator.OrchestratorKeyMgmtUtil;
import net.syvara.sdk.orchestrator.model.PublicKeyWs;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Has no fields; each static method builds its own Cipher, KeyFactory or parser per call, so calls
 * share no state.
 */
public class SdkKeyMgmtUtil {

	/**
	 * Returns true only when the list is non-null, non-empty and every entry has a non-null,
	 * non-empty key; for example [k1, ""] gives false, and so does [].
	 */
	public static boolean isViewEncrypted(List<PublicKeyWs> listPublicKeysRecipients) {
		boolean isEncrypted = true;
		if(listPublicKeysRecipients == null){
			isEncrypted = false;
		} else if(listPublicKeysRecipients.size() != 0){		
			for (int i = 0; i < listPublicKeysRecipients.size(); i++){
				if(listPublicKeysRecipients.get(i).getKey() == null || listPublicKeysRecipients.get(i).getKey().equals("")){
					isEncrypted = false;
					break;
				}
			}		
		} else {
			isEncrypted = false;
		}
		return isEncrypted;
	}
	
	/**
	 * The length follows the algorithm: AES128 gives 16, AES192 gives 24, AES256 gives 32, and any
	 * other value, null included, gives 8. The characters are uppercase letters and digits, so in
	 * an ASCII-compatible default charset each char becomes one key byte: 32 chars make a 32-byte
	 * AES key, and 8 chars make the 8-byte key the DES methods need.
	 */
	public static String generateRandomString(SymmetricAlgorithm symmetricAlgorithm)
	{
	    char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
	    StringBuilder sb = new StringBuilder();
	    int count = 8;
	    if(symmetricAlgorithm == SymmetricAlgorithm.AES128)
	    	count = 16;
	    else if(symmetricAlgorithm == SymmetricAlgorithm.AES192)
	    	count = 24;
	    else if(symmetricAlgorithm == SymmetricAlgorithm.AES256)
	    	count = 32;
	    
	    Random random = new SecureRandom();
	    for (int i = 0; i < count; i++)
	    {
	        char c = chars[random.nextInt(chars.length)];
	        sb.append(c);
	    }
	    return sb.toString();
	}
	
	/**
	 * Expects a root element whose direct children include Modulus and Exponent, matched by name;
	 * other children, such as whitespace text nodes, are ignored. Returns null when parsing fails.
	 */
	public static PublicKey getPublicKeyFromXML(String publicKeyXML)
	{
	    PublicKey publickey = null;
        Document XMLSecKeyDoc = parseXML(publicKeyXML);
        if (XMLSecKeyDoc == null)
        	return publickey;
		// The document's first child is taken as the key element, and only its direct children are
		// scanned.
		Node root = XMLSecKeyDoc.getFirstChild();
		NodeList children = root.getChildNodes();
		
		BigInteger modulus = null, exponent = null;
		
		// If an element repeats, the last value wins. A value that is missing or fails to decode
		// stays null here.
		for (int i = 0; i < children.getLength(); i++) {
		    Node node = children.item(i);
		    String textValue = node.getTextContent();
		    if (node.getNodeName().equals("Modulus")) {
		    	try {
					modulus = decodeBigInteger(textValue);
				} catch (IOException e) {
					Logger.getRootLogger().error("Problem with decode Modulus from publicKeyXML. ", e);
				}
		    } else if (node.getNodeName().equals("Exponent")) {
		    	try {
					exponent = decodeBigInteger(textValue);
				} catch (IOException e) {
					Logger.getRootLogger().error("Problem with decode Exponent from publicKeyXML. ", e);
				}
		    }
		}
		
		// Any failure building the key from null or bad values lands in the catch of Exception, is
		// logged, and yields null.
		try {
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publickey = keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
        	Logger.getRootLogger().error("Problem with generation PublicKey from publicKeyXML. ", e);
        }
		return publickey;
	}
	
	/**
	 * Reads all eight CRT components by element name, so their order in the XML does not matter. D
	 * is the private exponent, DP and DQ are the prime exponents, and InverseQ is the CRT
	 * coefficient.
	 */
	public static PrivateKey getPrivateKeyFromXML(String privateKeyXML){
	    PrivateKey privateKey = null;	    
        Document XMLSecKeyDoc = parseXML(privateKeyXML);
		Node root = XMLSecKeyDoc.getFirstChild();
		NodeList children = root.getChildNodes();

        BigInteger modulus = null, 
                   exponent = null, 
                   primeP = null, 
                   primeQ = null, 
                   primeExponentP = null, 
                   primeExponentQ = null,
                   crtCoefficient = null,
                   privateExponent = null;
        
        for (int i = 0; i < children.getLength(); i++) {
		    Node node = children.item(i);
		    String textValue = node.getTextContent();
		    if (node.getNodeName().equals("Modulus")) {
		    	try {
					modulus = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("Exponent")) {
		    	try {
					exponent = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("P")) {
		    	try {
					primeP = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("Q")) {
		    	try {
					primeQ = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("DP")) {
		    	try {
					primeExponentP = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("DQ")) {
		    	try {
					primeExponentQ = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("InverseQ")) {
		    	try {
					crtCoefficient = decodeBigInteger(textValue);
				} catch (IOException e) {
					e.printStackTrace();
				}
		    } else if (node.getNodeName().equals("D")){
		    	try {
		    		privateExponent = decodeBigInteger(textValue);
		    	} catch (IOException e){
		    		 e.printStackTrace();
		    	}
		    }
		}
        			
		try {      
			// The constructor's argument order is modulus, public exponent, private exponent, P,
			// Q, DP, DQ, coefficient, which is not the order getPrivateKeyXml writes them in,
			// where D comes last.
			RSAPrivateCrtKeySpec keySpec = new RSAPrivateCrtKeySpec(modulus, exponent, privateExponent, primeP, primeQ, primeExponentP, primeExponentQ, crtCoefficient);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
        	Logger.getRootLogger().error("Problem with generation PrivateKey from privateKeyXML. ", e);
        }
		return privateKey;
	}
	
	/**
	 * Only the checked exceptions listed below are caught and logged into a null result; a failure
	 * for any one recipient ends the whole call, so no partial envelope comes back.
	 */
	public static byte[] encrypt(byte[] inpBytes, List<PublicKeyWs> listPublicKeys, boolean viewEncrypted) {
		try{			
			byte[] encryptedBytes = null;
			// The ciphertext covers the Base64 text, not the raw bytes. For example, 3 input bytes
			// become 4 Base64 chars, which CBC with PKCS5 pads to one 16-byte block.
			byte[] inpBytesBase64 = Base64.getEncoder().encode(inpBytes);			
			String symmetricKey = generateRandomString(SymmetricAlgorithm.AES256);
			
			// Encrypt the data with the symmetric key, then the symmetric key for each recipient
			byte[] encryptedData = encryptSymmetricAES256(inpBytesBase64, symmetricKey);
			// A null here means encryptSymmetricAES256 has already logged its failure.
			if (encryptedData == null)
				return null;
			List<SymmetricKey> symmetricKeys = new LinkedList<SymmetricKey>();
			byte[] encryptedSymmetric = null;
			// One Cipher instance is reused and re-initialized for each recipient key.
			Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
			PublicKey publicKey = null;		
			for(int i = 0; i < listPublicKeys.size(); i++){
				publicKey = getPublicKeyFromXML(listPublicKeys.get(i).getKey());
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
									
				// A 2048-bit key with OAEP and SHA-1 can wrap up to 256 - 2*20 - 2 = 214 bytes, so
				// the 32 key bytes fit easily.
				encryptedSymmetric = cipher.doFinal(symmetricKey.getBytes());
				// The user id stored with each wrapped key is what Decrypt matches its userId
				// argument against.
				SymmetricKey symKey = new SymmetricKey(listPublicKeys.get(i).getUserId(), encryptedSymmetric);
				symmetricKeys.add(symKey);
			}
			
			// The flag and the key list go into the envelope unchanged. Decrypt expects the
			// resulting text to parse as JSON into DataEncryptString.
			DataEncrypt de = new DataEncrypt(viewEncrypted, symmetricKeys, encryptedData, SymmetricAlgorithm.AES256); 
			encryptedBytes = de.toString().getBytes();
			
			return encryptedBytes;
		} catch (NoSuchAlgorithmException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchAlgorithmException. ", e);
		} catch (NoSuchPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchPaddingException. ", e);
		} catch (InvalidKeyException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeyException. ", e);
		} catch (IllegalBlockSizeException e) {
			Logger.getRootLogger().error("Problem with encryption: IllegalBlockSizeException. ", e);
		} catch (BadPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: BadPaddingException. ", e);
		} 
		
		return null;
	}
	
	/**
	 * The key string's bytes serve both as the DES key material and as the IV. CBC DES needs an
	 * 8-byte IV, so only a key that encodes to exactly 8 bytes gets past init; any other length is
	 * logged and returns null.
	 */
	public static byte[] encryptSymmetricDES(byte[] input, String symmetricKey){
		try{
			IvParameterSpec iv = new IvParameterSpec(symmetricKey.getBytes());
			KeySpec keySpec = new DESKeySpec(symmetricKey.getBytes());
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);			
			
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			
			byte[] output = cipher.doFinal(input);
			return output;
		} catch (InvalidKeyException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeyException. ", e);
		} catch (InvalidKeySpecException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeySpecException. ", e);
		} catch (NoSuchAlgorithmException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchAlgorithmException. ", e);
		} catch (NoSuchPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchPaddingException. ", e);
		} catch (InvalidAlgorithmParameterException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidAlgorithmParameterException. ", e);
		} catch (IllegalBlockSizeException e) {
			Logger.getRootLogger().error("Problem with encryption: IllegalBlockSizeException. ", e);
		} catch (BadPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: BadPaddingException. ", e);
		}
		return null;
	}
	
	/**
	 * The first 16 chars form the IV, and all of the key bytes form the AES key, which must be 16,
	 * 24 or 32 bytes or InvalidKeyException gives null. A key shorter than 16 chars makes
	 * substring throw an unchecked exception that is not caught here.
	 */
	public static byte[] encryptSymmetricAES256(byte[] input, String symmetricKey){
		try{
			IvParameterSpec iv = new IvParameterSpec(symmetricKey.substring(0, 16).getBytes());
			SecretKey key = new SecretKeySpec(symmetricKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			
			byte[] output = cipher.doFinal(input);
			
			return output;
		} catch (NoSuchAlgorithmException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchAlgorithmException. ", e);
		} catch (NoSuchPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchPaddingException. ", e);
		} catch (InvalidKeyException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeyException. ", e);
		} catch (InvalidAlgorithmParameterException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidAlgorithmParameterException. ", e);
		} catch (IllegalBlockSizeException e) {
			Logger.getRootLogger().error("Problem with encryption: IllegalBlockSizeException. ", e);
		} catch (BadPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: BadPaddingException. ", e);
		}
		return null;
	}
	
	/**
	 * The input is Base64 text of the ciphertext. It is decoded and decrypted, and the plaintext
	 * bytes are turned into a String with the platform default charset; the key rules match
	 * encryptSymmetricDES.
	 */
	public static String decryptSymmetricDES(String input, String symmetricKey){
		try{
			IvParameterSpec iv = new IvParameterSpec(symmetricKey.getBytes());
			KeySpec keySpec = new DESKeySpec(symmetricKey.getBytes());
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);			
			
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			
			byte[] outputByteArray = cipher.doFinal(b64decodeFromByteArray(input.getBytes()));
			String output = new String(outputByteArray);
			return output;
		} catch (InvalidKeyException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeyException. ", e);
		} catch (InvalidKeySpecException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeySpecException. ", e);
		} catch (NoSuchAlgorithmException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchAlgorithmException. ", e);
		} catch (NoSuchPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchPaddingException. ", e);
		} catch (InvalidAlgorithmParameterException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidAlgorithmParameterException. ", e);
		} catch (IllegalBlockSizeException e) {
			Logger.getRootLogger().error("Problem with encryption: IllegalBlockSizeException. ", e);
		} catch (BadPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: BadPaddingException. ", e);
		}
		return null;
	}
	
	/**
	 * Handles 16-, 24- and 32-byte keys alike, which is why Decrypt sends all three AES enum
	 * values here.
	 */
	public static String decryptSymmetricAES256(String input, String symmetricKey){
		try{
			IvParameterSpec iv = new IvParameterSpec(symmetricKey.substring(0, 16).getBytes());
			SecretKey key = new SecretKeySpec(symmetricKey.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			
			// The envelope's data field is Base64 text, so it is decoded before decryption.
			byte[] outputByteArray = cipher.doFinal(b64decodeFromByteArray(input.getBytes()));
			String output = new String(outputByteArray);
			return output;
		} catch (InvalidKeyException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidKeyException. ", e);
		} catch (InvalidAlgorithmParameterException e) {
			Logger.getRootLogger().error("Problem with encryption: InvalidAlgorithmParameterException. ", e);
		} catch (NoSuchAlgorithmException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchAlgorithmException. ", e);
		} catch (NoSuchPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: NoSuchPaddingException. ", e);
		} catch (IllegalBlockSizeException e) {
			Logger.getRootLogger().error("Problem with encryption: IllegalBlockSizeException. ", e);
		} catch (BadPaddingException e) {
			Logger.getRootLogger().error("Problem with encryption: BadPaddingException. ", e);
		}
		return null;
	}
	
	/**
	 * Prepends a zero byte so BigInteger reads the magnitude as positive. For example, the bytes
	 * 80 01 alone read as -32767, but 00 80 01 read as 32769. This undoes stripLeadingZeros on the
	 * writing side.
	 */
	private static BigInteger decodeBigInteger(String str) throws IOException {
	    byte[] decodedMod = b64decode(str);
	    byte[] positiveMod = new byte[decodedMod.length + 1];
	    System.arraycopy(decodedMod, 0, positiveMod, 1, decodedMod.length);
	    return new BigInteger(positiveMod);
	}
	
	/**
	 * Decodes with Commons Codec after turning the string into bytes with the platform default
	 * charset.
	 */
	public static final byte[] b64decode(String data) {
	    byte[] decodeBytes = org.apache.commons.codec.binary.Base64.decodeBase64(data.getBytes());
	    return decodeBytes;
	}
	
	public static final byte[] b64decodeFromByteArray(byte[] data) {
	    byte[] decodeBytes = org.apache.commons.codec.binary.Base64.decodeBase64(data);
	    return decodeBytes;
	}
	
	/**
	 * Any parse failure, a refused DOCTYPE included, is logged and yields null.
	 */
	private static Document parseXML(String keyXML)
	{	    
		try {
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    // Key XML never needs a DTD; refusing it blocks external entities
		    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    DocumentBuilder builder = factory.newDocumentBuilder();
		    Document document = builder.parse( new InputSource(new StringReader(keyXML)));
		    return document;
		} catch (Exception e) {
			Logger.getRootLogger().error(e);
		}
		return null;
	}
	
	/**
	 * key is private-key XML in the format getPrivateKeyXml writes, and userId picks which wrapped
	 * key entry to try. Every failure, including bad JSON, is logged and returns null.
	 */
	public static String Decrypt(String jsonDataEncrypt, String key, String userId)
	{
		try{
			Gson g = new Gson();
			DataEncryptString dataEncrypt = g.fromJson(jsonDataEncrypt, DataEncryptString.class);
			
			
			// An envelope marked as unencrypted returns its data as it stands, and the key is
			// never used.
			if (dataEncrypt.Encrypt)
			{
				//Decrypt Keys
				String decryptedSymmetricKey = null;
				// The private key is parsed once, before the loop, and reused for every matching
				// entry.
				PrivateKey privateKey = getPrivateKeyFromXML(key);
				
				for(SymmetricKeyString symmetricKey : dataEncrypt.symmetricKeys){		
					if(!symmetricKey.userId.equals(userId))					
						continue;					

					// The stored key is Base64 text in the JSON, so it is decoded back to RSA
					// ciphertext bytes first.
					byte[] symmetricKeyBytes = b64decode(symmetricKey.Key);
					try{
						Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
						cipher.init(Cipher.DECRYPT_MODE, privateKey);
						
						byte[] decryptedBytes = cipher.doFinal(symmetricKeyBytes);
				
						// Decoding as UTF-8 gives back the same string for the ASCII keys that
						// generateRandomString makes.
						decryptedSymmetricKey = new String(decryptedBytes, Charset.forName("UTF8"));
					}catch(Exception e){
						// Try the next key entry for this user
						continue;
					}
					break;
				}
				
				// This is reached when no entry carries this user id, or when none of them
				// unwrapped.
				if (decryptedSymmetricKey == null){
					Logger.getRootLogger().info("Error in Decrypt");
					return null;
				}
				
				// valueOf throws for an unknown algorithm name, and the outer catch turns that
				// into null. Any enum value other than the three AES ones goes to DES.
				switch(SymmetricAlgorithm.valueOf(dataEncrypt.symmetricAlgorithm)){
					case AES128:
					case AES192:
					case AES256:
						return decryptSymmetricAES256(dataEncrypt.data, decryptedSymmetricKey);
					default:
						return decryptSymmetricDES(dataEncrypt.data, decryptedSymmetricKey);
				}
			}else{
				return dataEncrypt.data;
			} 
		
		} catch (Exception e) {
			Logger.getRootLogger().error("Problem with decryption: Exception. ", e);
		}
		return null;
	}
	
	/**
	 * Returns null when a security or encoding exception is thrown. Otherwise the descriptor's
	 * status reports the outcome of the upload.
	 */
	public static GenerateKeyDescriptor generateKey(String username, String password, String token){
	    GenerateKeyDescriptor generateKeyDescriptor = null;
		try {

			KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
			// 2048 bits gives a 256-byte modulus, which is the size the wrapping limit in encrypt
			// is based on.
			keyPairGenerator.initialize(2048);
			KeyPair keyPair = keyPairGenerator.generateKeyPair();
			PrivateKey privateKey = keyPair.getPrivate();
		    PublicKey publicKey = keyPair.getPublic();
		    
		    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		    RSAPublicKeySpec rsaPublicKeySpec = keyFactory.getKeySpec(publicKey, RSAPublicKeySpec.class);

			String publicString = getPublicKeyXml(rsaPublicKeySpec);
			String privateString = getPrivateKeyXml(privateKey);
			
			if (privateString != "" && privateString != null && publicString != "" && publicString != null){
				
				PublicKeyWs publicKeyWs = new PublicKeyWs(null, null, null, null, null, publicString);
				
				// Only the public XML is sent, together with the caller's credentials and token.
				int response = OrchestratorKeyMgmtUtil.sendPublicKey(publicKeyWs, username, password, token);
				
				// Only an HTTP 200 returns both XML strings. Any other code is mapped through
				// StatusCode.lookup and comes back with null keys.
				if (response == 200)
					generateKeyDescriptor = new GenerateKeyDescriptor(publicString, privateString, StatusCode.OK);
				else
					generateKeyDescriptor = new GenerateKeyDescriptor(null, null, StatusCode.lookup(response));		
			}else{
				generateKeyDescriptor = new GenerateKeyDescriptor("", "", StatusCode.NOT_OK);
			}			
		} catch (GeneralSecurityException gse) {
			Logger.getRootLogger().error("Problem with generateKey: GeneralSecurityException. ", gse);
    	} catch (UnsupportedEncodingException e) {
    		Logger.getRootLogger().error("Problem with generateKey: UnsupportedEncodingException. ", e);
		}
	    return generateKeyDescriptor;
	}
	
	/**
	 * Goes from number to text: the Base64 of the two's-complement bytes, with any leading zero
	 * sign byte kept.
	 */
	public static String decodeBigInteger(BigInteger bigInteger){		 
		byte[] encode = org.apache.commons.codec.binary.Base64.encodeBase64(bigInteger.toByteArray());
		String value = new String(encode);
		return value;
	}
	
	/**
	 * The modulus loses its sign byte, but the exponent goes through the BigInteger overload and
	 * keeps its own. For example, a 2048-bit modulus gives 257 bytes, stripped to 256, which is
	 * 344 Base64 chars; an exponent of 65537 gives 01 00 01, which encodes as "AQAB".
	 */
	public static String getPublicKeyXml( RSAPublicKeySpec pk) throws UnsupportedEncodingException {
		 
        StringBuilder builder = new StringBuilder();
        builder.append("<RSAKeyValue>\n");
        byte[] m = pk.getModulus().toByteArray();
        byte[] mm = stripLeadingZeros(m);
        write(builder, "Modulus", mm);
        write(builder, "Exponent", pk.getPublicExponent());
        builder.append("</RSAKeyValue>");
        return builder.toString();
	}	
	
	/**
	 * The cast throws ClassCastException for a private key that is not in CRT form. Each component
	 * is written without leading zero bytes, and the reader adds one back.
	 */
	private static String getPrivateKeyXml(PrivateKey pk) throws UnsupportedEncodingException {
		
		RSAPrivateCrtKey privKey =  (RSAPrivateCrtKey) pk;
		
		BigInteger n = privKey.getModulus();
		BigInteger e = privKey.getPublicExponent();
		BigInteger d = privKey.getPrivateExponent();
		BigInteger p = privKey.getPrimeP();
		BigInteger q = privKey.getPrimeQ();
		BigInteger dp = privKey.getPrimeExponentP();
		BigInteger dq = privKey.getPrimeExponentQ();
		BigInteger inverseQ = privKey.getCrtCoefficient();
		
        StringBuilder builder = new StringBuilder();
        builder.append("<RSAKeyValue>\n");
        write(builder, "Modulus", stripLeadingZeros(n.toByteArray()));
        write(builder, "Exponent", stripLeadingZeros(e.toByteArray()));
        write(builder, "P", stripLeadingZeros(p.toByteArray()));
        write(builder, "Q", stripLeadingZeros(q.toByteArray()));
        write(builder, "DP", stripLeadingZeros(dp.toByteArray()));
        write(builder, "DQ", stripLeadingZeros(dq.toByteArray()));
        write(builder, "InverseQ", stripLeadingZeros(inverseQ.toByteArray()));        
        write(builder, "D", stripLeadingZeros(d.toByteArray()));
        builder.append("</RSAKeyValue>");
        return builder.toString();
	}
	
	/**
	 * Writes one tab-indented element per line, holding the Base64 of the given bytes.
	 */
	private static void write(StringBuilder builder, String tag, byte[] bigInt)
            throws UnsupportedEncodingException {
        builder.append("\t<");
        builder.append(tag);
        builder.append(">");
        builder.append(encode(bigInt).trim());
        builder.append("</");
        builder.append(tag);
        builder.append(">\n");
    }
	
	/**
	 * The BigInteger's two's-complement bytes are encoded as they are, so a leading zero sign byte
	 * stays in the text.
	 */
	private static void write(StringBuilder builder, String tag, BigInteger bigInt)
            throws UnsupportedEncodingException {
        builder.append("\t<");
        builder.append(tag);
        builder.append(">");
        builder.append(encode(bigInt));
        builder.append("</");
        builder.append(tag);
        builder.append(">\n");
    }
	
	/**
	 * Commons Codec's encodeBase64 output is ASCII, so building the String with the default
	 * charset keeps it intact.
	 */
	private static String encode(BigInteger bigInt)
            throws UnsupportedEncodingException {
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(bigInt
                .toByteArray()));
    }
	
	
	private static String encode(byte[] bigInt)
            throws UnsupportedEncodingException {
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(bigInt));
    }	
    
    /**
     * Removes every leading zero byte. For example, [00, 80, 01] becomes [80, 01], while [00, 00]
     * and an empty array both become an empty array.
     */
    private static byte[] stripLeadingZeros(byte[] input) {
        int lastZero = -1;
        
        for (int i = 0; i < input.length; i++) {
            if (input[i] == 0) {
                lastZero = i;
            } else {
                break;
            }
        }
        
        // Turns the index of the last leading zero into the number of bytes to drop, which is 0
        // when there are none (-1 + 1).
        lastZero++;        
        byte[] result = new byte[input.length - lastZero];
        System.arraycopy(input, lastZero, result, 0, result.length);    
        return result;
    }
}
