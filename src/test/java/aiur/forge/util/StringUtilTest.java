/*
 * Checks StringUtil's helpers against fixed inputs: whitespace collapsing, character replacement,
 * splitting and joining, literal escaping, HTML escaping, regex quoting, charset re-encoding and
 * array printing.
 */
package aiur.forge.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void compactWhitespaceTrimsAndJoinsRuns() {
        assertEquals("a b", StringUtil.compactWhitespace(" a b  "));
        assertEquals("a b c", StringUtil.compactWhitespace("a \t\r\n b\f c"));
        assertEquals("", StringUtil.compactWhitespace("   "));
    }

    @Test
    public void replacePutsTheCharInPlaceOfEachListedOne() {
        // Each listed character is replaced on its own, so the space-tab pair yields two
        // underscores, and the non-ASCII letters pass through unchanged.
        assertEquals("\ubc14__\ubc25_\ubc25", StringUtil.replace("\ubc14 \t\ubc25\n\ubc25", " \t\r\n", '_'));
    }

    @Test
    public void replaceWhiteSpaceToSingleSpaceKeepsOuterRuns() {
        // Unlike compactWhitespace, leading and trailing runs each shrink to one space instead of
        // being removed.
        assertEquals(" a b ", StringUtil.replaceWhiteSpaceToSingleSpace(" \ta \r\n\f b  "));
    }

    @Test
    public void rulesItsCommentsState() throws Exception {
        // Runs of the separator produce no empty tokens.
        assertEquals(Arrays.asList("aaaa", "bb", "cc"), StringUtil.split("aaaa   bb  cc", " "));
        assertEquals("aaa_bbb_ccc", StringUtil.format(Arrays.asList("aaa", "bbb", "ccc"), '_'));
        assertEquals("", StringUtil.format(new ArrayList(), '_'));
        assertEquals("a|b|c", StringUtil.format(new String[] { "a", "b", "c" }, '|'));
        assertEquals("a\\\"b\\'c\\\\", StringUtil.intoString("a\"b'c\\"));

        String html = "<a href=\"x\">&lt;</a>";
        String text = StringUtil.simpleHTML2Text(html);
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;lt;&lt;/a&gt;", text);
        // Reversing the escaping must restore the original markup, including the entity that was
        // already escaped.
        assertEquals(html, StringUtil.simpleText2HTML(text));

        assertEquals("a\\.b\\(c\\)\\$", StringUtil.toSimpleRegex("a.b(c)$"));
        assertTrue("x{2}^".matches(StringUtil.toSimpleRegex("x{2}^")));
        // "é" in UTF-8 is two bytes, and reading them as ISO-8859-1 gives the two characters
        // expected.
        assertEquals("\u00c3\u00a9", StringUtil.encodeFromTo("\u00e9", "UTF-8", "ISO-8859-1"));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is restored in finally, so a failure cannot leave later output going
        // into the buffer.
        try {
            System.setOut(new PrintStream(printed, true));
            StringUtil.print(new Object[] { "a", 1, null });
        } finally {
            System.setOut(out);
        }
        assertEquals("[a,1,null]", printed.toString().trim());
    }
}
