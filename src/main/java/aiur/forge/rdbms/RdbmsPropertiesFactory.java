/*
 * Builds and keeps the process-wide RdbmsProperties. The first use of the class runs the static
 * block, which reads mariner2.rdbms.properties from the rdbms folder under the M2SEnv home. If
 * that fails, the block prints the error and leaves the shared instance null. Every overload that
 * builds properties stores its result in the same static field, so the no-argument load returns
 * whichever instance was built last.
 */
package aiur.forge.rdbms;

import aiur.forge.encode.SimpleEncoder;
import aiur.forge.util.M2SEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RdbmsPropertiesFactory {

    public final static String DEFAULT_PREFIX = "M2";

    static RdbmsProperties properties;

    static {
        File file = null;
        try {
            file = new File(M2SEnv.getHome() + "/rdbms", "mariner2.rdbms.properties");
            properties = load(M2SEnv.getHome() + "/rdbms",
                              "mariner2.rdbms.properties");

            System.out.println("RdbmsPropertiesFactory loading : [" + file.getAbsolutePath() + "] initialized.");
        } catch (Exception e) {
            System.out.println("RdbmsPropertiesFactory loading : Fail to initialize with [" + file.getAbsolutePath() + "].");
            e.printStackTrace();
        }
    }

    /**
     * Here prefix is the directory that holds the file, not the table prefix.
     */
    public static RdbmsProperties load(String prefix, String filename) throws IOException, ClassNotFoundException {
	File file = new File(prefix, filename);
	FileInputStream fis = new FileInputStream(file);
	
	Properties props = new Properties();
	try {
	    props.load(fis);
	} finally {
	    fis.close();
	}
	
	// Only the value TRUE, in any case, turns encryption on; a missing key or any other value
	// leaves it off.
	boolean useEncryption = (props.get("mariner2.useEncryption") != null && ((String) props.get("mariner2.useEncryption")).equalsIgnoreCase("TRUE"));
	
	String url    = (String) props.get("mariner2.jdbc.url");
	String username = (String) props.get("mariner2.jdbc.username");

	// With encryption on, the stored text goes through SimpleEncoder.decrypt, which returns null
	// if the text cannot be Base64-decoded or decrypted.
	String password = useEncryption ? SimpleEncoder.decrypt((String) props.get("mariner2.jdbc.password")) : (String) props.get("mariner2.jdbc.password");
		
	String table_prefix = (String) props.get("mariner2.table.prefix");
	String jdbc_class = (String) props.get("mariner2.jdbc.driver.class");
	String encoding = (String) props.get("mariner2.db.encoding");

	// Loading the driver class by name lets it register with JDBC before any connection is opened;
	// an unknown class name raises ClassNotFoundException.
	Class.forName(jdbc_class);
	
	// A missing or empty table prefix falls back to DEFAULT_PREFIX, which is M2.
	return load(url, username, password, (table_prefix == null || table_prefix.length() == 0) ? DEFAULT_PREFIX : table_prefix, encoding, useEncryption);
    }

    public static RdbmsProperties load(String url, String username, String password, String table_prefix) {

        properties =  new RdbmsProperties(url, username,
                                          password,
                                          table_prefix);
        return properties;
    }

    public static RdbmsProperties load(String url, String username, String password, String table_prefix,
				       String encoding, boolean useEncryption) {

        properties =  new RdbmsProperties(url, username,
                                          password,
                                          table_prefix,
					  encoding, useEncryption);
	
        return properties;
    }

    /**
     * This method returns the previously loaded RdbmsProperties.
     * If RdbmsProperties has not been loaded successfully,
     * Null will be returned.
     *
     * @return RdbmsProperties
     */
    public static RdbmsProperties load() {
	return properties;
    }
}
