package aiur.forge.encode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleEncoder {

    // This is a  simple utility to encrypt and decrypt string.

    // This uses the AES algorithm with a hard coded key and
    // it ultimately does not provide much security, but it is meant to hide
    // the data from plain view.
    
    // To generate the code to insert into the properties.
    // java aiur.forge.encode.SimpleEncoder 1
    
    // To decrypt the code (reverse the process)
    // java aiur.forge.encode.SimpleEncoder 2
    
    private static final String ALGO = "AES";
    private static final byte[] keyValue = new byte[] { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', 'K', 'E', 'Y', '!' };
   
    
    /**
     * Returns null for null or empty input and also when encryption throws, so callers see the
     * same null in both cases.
     */
    public static String encrypt(String data) {

	if ((data == null) || (data.length() == 0))
	    return null;
	
	try {
	    Key key = generateKey();
	    Cipher c = Cipher.getInstance(ALGO);
	    c.init(Cipher.ENCRYPT_MODE, key);
	    // getBytes() uses the platform default charset, and decrypt rebuilds the String with that
	    // same default.
	    byte[] encVal = c.doFinal(data.getBytes());
	    // The ciphertext is Base64 text so it can sit in a properties file as a value.
	    return Base64.getMimeEncoder().encodeToString(encVal);
	}
	catch(Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    
    /**
     * Returns null for null or empty input, and also when the text is not valid ciphertext for
     * this key or decoding fails.
     */
    public static String decrypt(String encryptedData) {
	if ((encryptedData == null) || (encryptedData.length() == 0))
	    return null;
	
	try {	
	    Key key = generateKey();
	    Cipher c = Cipher.getInstance(ALGO);
	    c.init(Cipher.DECRYPT_MODE, key);
	    byte[] decodedValue = Base64.getMimeDecoder().decode(encryptedData);
	    byte[] decValue = c.doFinal(decodedValue);
	    return new String(decValue);
	}
	catch(Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }
	

    /**
     * The key is rebuilt from the 16-byte keyValue on every call, which makes this AES with a
     * 128-bit key.
     */
    private static Key generateKey() throws Exception {
	return new SecretKeySpec(keyValue, ALGO);
    }


    /**
     * A different crude encoding.
     *
     * Mapping rule: a character at an even index is shifted down by the
     *               length of the key and up by its index; a character at
     *               an odd index is shifted up by both the length of the
     *               key and its index.
     */
    public static String encodeString(String key) {
        if (key == null || key.length() == 0)
            return "";

        int iLen = key.length();
        StringBuffer encodeBuf = new StringBuffer();
        // Each char keeps only its low 8 bits through the byte cast before shifting. For "AB"
        // (length 2), 'A' 65 becomes 63 and 'B' 66 becomes 69.
        for (int iCnt = 0; iCnt  < iLen; iCnt++) {
            if (iCnt % 2 == 0) {
                encodeBuf.append((char)((byte)(key.charAt(iCnt)) - iLen + iCnt));
            } else {
                encodeBuf.append((char)((byte)(key.charAt(iCnt)) + iLen + iCnt));
            }
        }
        return encodeBuf.toString();
    }

    /**
     * Reverses {@link #encodeString}.
     */
    public static String decodeString(String key) {
        if (key == null || key.length() == 0)
            return "";

        int iLen = key.length();
        StringBuffer decodeBuf = new StringBuffer();

        for (int iCnt = 0; iCnt  < iLen; iCnt++) {
            if (iCnt % 2 == 0) {
                decodeBuf.append((char)(((byte)(key.charAt(iCnt)) + iLen - iCnt) & 0xFF));
            } else {
                decodeBuf.append((char)(((byte)(key.charAt(iCnt)) - iLen - iCnt) & 0xFF));
            }
        }

        return decodeBuf.toString();
    }

    public static void main(String[] args) {
	String key = "";
	// An args[0] of "1" encrypts and any other value decrypts. A missing argument throws
	// ArrayIndexOutOfBoundsException.
	boolean type = (args[0].equals("1"));
	
	BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
	
	System.out.println("Enter \"quit\" or \"exit\" to quit the program.");
	
	while (true) {
	    System.out.print("Enter the password to encrypt(decrypt) : ");

	    try {
		key = br.readLine();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	    
	    // Quit words are matched in any case and checked before processing, so they are never
	    // encrypted or decrypted. The end of input quits too.
	    if (key == null || key.equalsIgnoreCase("quit") || key.equalsIgnoreCase("exit"))
		break;
	    
	    if (type)
		System.out.println(encrypt(key));
	    else
		System.out.println(decrypt(key));
	}
    }
}
