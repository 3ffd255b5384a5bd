/*
 * Holds the connection settings (URL, user, password and table prefix) together with an optional
 * charset for column text and an encryption flag, all fixed at construction. The shorter
 * constructors chain to the six-argument one: the three-argument form supplies the factory's
 * default prefix, and the four-argument form leaves encoding null and encryption off. The encode
 * and decode methods convert text through StringUtil only when an encoding was given; with none,
 * they return their input unchanged.
 */
package aiur.forge.rdbms;

import aiur.forge.util.StringUtil;

import java.io.UnsupportedEncodingException;

public class RdbmsProperties {

    private final String url;
    private final String user;
    private final String password;
    private final String prefix;
    private final String encoding; // charset for column text; null leaves text unchanged

    /**
     * Set by the factory when the password in the file was stored encrypted and was decrypted
     * before being passed in.
     */
    private final boolean useEncryption;

    public RdbmsProperties(String url, String user, String password, String prefix) {
        this(url, user, password, prefix, null, false);
    }

    public RdbmsProperties(String url, String user, String password) {
        this(url, user, password, RdbmsPropertiesFactory.DEFAULT_PREFIX);
    }

    public RdbmsProperties(String url, String user, String password,
			   String prefix, String encoding, boolean useEncryption) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.prefix = prefix;

        this.encoding = encoding;
        this.useEncryption = useEncryption;
    }

    public String getPassword() {
        return (password);
    }

    public String getPrefix() {
        return (prefix);
    }

    public String getUrl() {
        return (url);
    }

    public String getUser() {
        return (user);
    }

    public String getEncoding() {return encoding;}

    public boolean isUseEncryption() {return useEncryption;}

    public String encode(String term) {
	return (encoding == null ?
                term : StringUtil.encodeTo(term, encoding));
    }

    public String decode(String term) {
        return (encoding == null ?
                term : StringUtil.decodeFrom(term, encoding));
    }

    /**
     * With no encoding the bytes are decoded with the platform default charset; a charset name the
     * JVM does not know raises UnsupportedEncodingException.
     */
    public String decode(byte[] term) throws UnsupportedEncodingException {
        return (encoding == null ?
                new String(term) : new String(term, encoding));
    }

}
