/*
 * Checks SimpleEncoder's two reversible pairs, encrypt/decrypt and encodeString/decodeString, and
 * its command-line tool, which main runs in the mode given as its argument. run swaps System.in
 * and System.out for in-memory streams so the tool reads scripted lines and its printout can be
 * parsed. The finally block restores both streams so later tests print normally.
 */
package aiur.forge.encode;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SimpleEncoderTest {

    @Test
    public void encryptThenDecryptGivesTextBack() {
        // long enough that the Base64 text wraps onto a second line
        String text = "a password long enough to fill more than four cipher blocks";
        String cipher = SimpleEncoder.encrypt(text);
        // The text is long enough that the Base64 output wraps, so decrypt must accept text that
        // spans several lines.
        assertTrue(cipher.indexOf('\n') > -1);
        assertEquals(text, SimpleEncoder.decrypt(cipher));
        // A string that does not decrypt gives null rather than an exception.
        assertNull(SimpleEncoder.decrypt("bm90IGEgY2lwaGVydGV4dA=="));
    }

    @Test
    public void encodeStringThenDecodeStringGivesTextBack() {
        String encoded = SimpleEncoder.encodeString("Secret12");
        assertFalse("Secret12".equals(encoded));
        assertEquals("Secret12", SimpleEncoder.decodeString(encoded));
    }

    @Test
    public void toolEncryptsThenDecryptsEachLine() {
        // Mode 1 gets one line and then quit, and its answer must decrypt to that line.
        String cipher = run("1", "m2s-pass\nquit\n");
        assertEquals("m2s-pass", SimpleEncoder.decrypt(cipher));
        // Mode 2 gets that answer and then exit, and it must print the original text.
        assertEquals("m2s-pass", run("2", cipher + "\nexit\n"));
    }

    /** The tool's one answer, after its prompt. */
    private static String run(String mode, String input) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(printed, true));
            SimpleEncoder.main(new String[] { mode });
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String[] lines = printed.toString().split("\\r?\\n");
        // The +3 skips the separator: for "x : abc", indexOf gives 1, so the substring starts at 4
        // and gives "abc".
        return lines[1].substring(lines[1].indexOf(" : ") + 3);
    }
}
