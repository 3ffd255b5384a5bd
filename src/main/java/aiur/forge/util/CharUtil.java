package aiur.forge.util;

public class CharUtil {

    /**
     * Space, tab, CR, LF and form feed are white space.
     */
    public static boolean isSpace(char c) {
        return c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f';
    }

    /**
     * Drops leading and trailing white space and turns each inner run into one space:
     * " a b  " gives "a b", "   " gives "".
     */
    public static char[] compactWhitespace(char[] source) {
        char[] copied = new char[source.length];
        int pos = 0;
        boolean pending = false;
        for (int i = 0; i < source.length; i++) {
            if (isSpace(source[i])) {
                // a space is written only once a later non-space follows it
                pending = pos > 0;
            } else {
                if (pending) {
                    copied[pos++] = ' ';
                    pending = false;
                }
                copied[pos++] = source[i];
            }
        }
        char[] result = new char[pos];
        System.arraycopy(copied, 0, result, 0, pos);
        return result;
    }

    /**
     * Returns a copy of source with c in place of every character that occurs in changee.
     */
    public static char[] replace(char[] source, char[] changee, char c) {
        char[] replaced = source.clone();
        String changees = new String(changee);
        for (int i = 0; i < replaced.length; i++) {
            if (changees.indexOf(replaced[i]) > -1) {
                replaced[i] = c;
            }
        }
        return replaced;
    }
}
