/*
 * Writes a properties file into a temporary folder and loads it through RdbmsPropertiesFactory.
 * The test checks that an encrypted password comes back decrypted, that an empty prefix falls back
 * to DEFAULT_PREFIX and that the loaded object becomes the one that load() returns. It also checks
 * that an unknown driver class makes loading fail. Finally it checks that encode and decode
 * convert through a charset only when one is given.
 */
package aiur.forge.rdbms;

import static org.junit.Assert.*;

import aiur.forge.encode.SimpleEncoder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RdbmsPropertiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String driverClass) throws IOException {
        FileWriter writer = new FileWriter(new File(folder.getRoot(), "test.properties"));
        // useEncryption is on, so the password is stored as SimpleEncoder.encrypt output, and the
        // prefix is left empty.
        writer.write("mariner2.jdbc.driver.class=" + driverClass + "\n"
                + "mariner2.jdbc.url=jdbc:h2:mem:settings\n"
                + "mariner2.jdbc.username=m2s\n"
                + "mariner2.useEncryption=True\n"
                + "mariner2.jdbc.password=" + SimpleEncoder.encrypt("m2s-pass") + "\n"
                + "mariner2.table.prefix=\n");
        writer.close();
        // The folder path is the directory argument that load takes together with the file name.
        return folder.getRoot().getPath();
    }

    @Test
    public void loadDecryptsThePasswordAndDefaultsThePrefix() throws Exception {
        RdbmsProperties properties = RdbmsPropertiesFactory.load(write("org.h2.Driver"), "test.properties");
        assertEquals("m2s-pass", properties.getPassword());
        assertEquals(RdbmsPropertiesFactory.DEFAULT_PREFIX, properties.getPrefix());
        assertEquals("jdbc:h2:mem:settings", properties.getUrl());
        // The no-argument load returns the very instance that the two-argument load produced, so
        // loading also sets the shared properties.
        assertSame(properties, RdbmsPropertiesFactory.load());
    }

    @Test(expected = ClassNotFoundException.class)
    public void loadRefusesAnUnknownDriverClass() throws Exception {
        // The driver class named in the file is loaded, and its ClassNotFoundException reaches the
        // caller.
        RdbmsPropertiesFactory.load(write("no.such.Driver"), "test.properties");
    }

    @Test
    public void encodingConvertsBothWaysAndNoneLeavesTextAlone() {
        // The escapes hold characters that the assertions below expect the ISO-8859-1 encode to
        // change.
        String text = "\ud55c\uae00 text";
        RdbmsProperties latin = new RdbmsProperties("url", "user", "pw", "M2", "ISO-8859-1", false);
        assertFalse(text.equals(latin.encode(text)));
        // With a charset named, decode undoes encode.
        assertEquals(text, latin.decode(latin.encode(text)));

        RdbmsProperties plain = new RdbmsProperties("url", "user", "pw");
        // With no charset given, encode and decode return the very same String object, not only an
        // equal one.
        assertSame(text, plain.encode(text));
        assertSame(text, plain.decode(text));
    }
}
