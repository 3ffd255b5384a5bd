/*
 * Collects string helpers: joining arrays or collections with a separator, regex-based splitting,
 * padding, escaping for Java, HTML or regex use, charset re-encoding, and conversions between
 * String and char[] forms. Whitespace compaction and character replacement are passed to CharUtil.
 * An instance wraps a single string value, pads it in place, and compares by that value. main
 * prints sample calls of several helpers.
 */
package aiur.forge.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class StringUtil {

    /**
     * Prints `[a,b,c]` form to standard output. An empty array prints `[]`, and null elements
     * appear as "null" through string concatenation.
     */
    public static void print(Object[] source) {
        String result = "[";
        for (int i = 0; i < source.length; i++) {
            result += source[i];
            if (i != source.length - 1) {
                result += ",";
            }
        }
        result += "]";
        System.out.println(result);
    }
    
	public static final String[] NULL_FORMAT = {null,""};
	
	/**
	 * Only the two-argument constructor can leave this null, by getting a null default, which is
	 * why equals and hashCode guard for null.
	 */
	private String value_;
	

	public StringUtil(String value) {
		if (value != null) {
			value_ = value;
		} else {
			value_ = "";
		}
	}
	
	public StringUtil(int value) {
		value_ = String.valueOf(value);
	}
		
	public StringUtil(String value, String defaultValue) {
		if (value != null) {
			value_ = value;
		} else {
			value_ = defaultValue; 
		}
	}
	
	/**
	 * Appends until the length is reached, so "ab" with 4 and '0' becomes "ab00". A value already
	 * that long is left unchanged.
	 */
	public void padding(int length, char padding) {
		while(value_.length() < length) {
			value_ += padding;
		}
	}
	
	/**
	 * Prepends instead: "7" with 3 and '0' becomes "007".
	 */
	public void leftPadding(int length, char padding) {
		while(value_.length() < length) {
			value_ = padding + value_;
		}
	}
	
	public static String format(char[][] source, char iter) {
        StringBuffer trans = new StringBuffer();

        for (int i = 0; i < source.length; i++) {
            trans.append(source[i]);
            if (i != (source.length - 1)) {
                trans.append(iter);
            }
        }

        return trans.toString();
    }

    /**
     * The separator is a regex. Empty pieces are dropped before trimming, so a whitespace-only
     * piece still adds "". For "aaaa   bb  cc" with " ", the result is [aaaa, bb, cc].
     */
    public static List split(String source, String iter) {
        List list = new ArrayList();
        String[] result = source.split(iter);
        for (int i = 0; i < result.length; i++) {
            if (!result[i].equals("")) {
                list.add(result[i].trim());
            }
        }
        return list;
    }

    /**
     * 문자열 배열을 iter 로 구분해서 하나의 문자열로 만든다.
     * ex) {"a","b","c"} => "a|b|c"
     * 
     */
    public static String format(String[] source, char iter) {
        if (source == null) {
            return "";
        }

        StringBuffer trans = new StringBuffer();

        // Null elements are appended as "null" by StringBuffer.
        for (int i = 0; i < source.length; i++) {
            trans.append(source[i]);
            if (i != (source.length - 1)) {
                trans.append(iter);
            }
        }

        return trans.toString();
    }

    public static String format(Collection source, char iter) {
        return format(source, String.valueOf(iter));
    }

    /**
     * The loop appends size-1 elements each followed by the separator, then the last one alone.
     * Size 3 gives "a_b_c", and an empty collection skips both steps and gives "".
     */
    public static String format(Collection source, String iter) {
        if (source == null) {
            return "";
        }

        StringBuffer trans = new StringBuffer();
        int sourceSize = source.size();
        Iterator iterator = source.iterator();

        while (--sourceSize > 0) {
            trans.append(iterator.next());
            trans.append(iter);
        }

        if (!source.isEmpty()) {
            trans.append(iterator.next());
        }

        return trans.toString();
    }

    /**
     * Fills an array with count distinct String objects equal to source. A count of 0 gives an
     * empty array, and a negative count throws NegativeArraySizeException.
     */
    public static String[] rolling(String source, int count) {
        String[] rolled = new String[count];
        for (int i = 0; i < count; i++) {
            rolled[i] = new String(source);
        }
        return rolled;
    }

    /**
     * The pattern is a regex, and `$` or `\` in the replacement have their Matcher meaning.
     */
    public static String patternReplace(String source, String pattern, String replace) {
        return source.replaceAll(pattern, replace);
    }

    public static String phaseReplace(String source, String[] match, String replace) {
        for (int i = 0; i < match.length; i++) {
            if (source == match[i]) {
                // reference compare.무조건 성공하지는 않기 때문에 equals 메소드로 한번 더 체크
                return replace;
            } else {
                if (source.equals(match[i])) {
                    return replace;
                }
            }
        }
        return source;
    }

    /**
     * Strings no longer than max are returned unchanged.
     */
    public static String cut(String origin, int max) {
        if (origin.length() > max) {
            origin = origin.substring(0, max);
        }
        return origin;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o.getClass() != getClass()) {
            return false;
        }

        StringUtil castedObj = (StringUtil)o;
        return value_ == null ? castedObj.value_ == null : value_.equals(castedObj.value_);

    }

    public int hashCode() {
        return value_ == null ? 0 : value_.hashCode();
    }
	
	public String toString() {
		return value_;
	}
	
    public static void main(String[] args) {
        List<String> items = new ArrayList<String>();

        items.add("aaa");

        System.out.println(format(items, '_'));

        items.add("bbb");
        items.add("ccc");

        System.out.println(format(items, '_'));

        items.clear();

        System.out.println(format(items, '_'));

        char[][] cs = new char[4][];
        cs[2] = "bb".toCharArray();
        System.out.println(StringUtil.toString(cs));
        System.out.println(StringUtil.toString(null));
        System.out.println(StringUtil.toString(new char[][] { "null".toCharArray(), "abc".toCharArray(), "def".toCharArray() }));

        System.out.println("[" + StringUtil.replace("\ubc14 \t\ubc25\t\t\t\t\ubc25", " \t\r\n", ' ') + "]");
        System.out.println("[" + StringUtil.compactWhitespace("") + "]");
        System.out.println("[" + StringUtil.compactWhitespace("   ") + "]");
        System.out.println("[" + StringUtil.compactWhitespace(" a   ") + "]");
        System.out.println("[" + StringUtil.compactWhitespace(" a b  ") + "]");
        System.out.println("[" + StringUtil.compactWhitespace(" a b c ") + "]");
        System.out.println("[" + StringUtil.compactWhitespace("a  b    c ") + "]");
        System.out.println("[" + StringUtil.compactWhitespace("agsd fse see sbe a e  e cd ") + "]");
        System.out.println("[" + StringUtil.compactWhitespace("\ub744\uc5b4 \uc4f0\uae30") + "]");
        System.out.println("[" + StringUtil.compactWhitespace("\ub744\uc5b4  \uc4f0\uae30") + "]");

        String command = "aaaa   bb  cc";
        List result = StringUtil.split(command, " ");
        for (int i = 0; i < result.size(); i++) {
            System.out.println(result.get(i));
        }

        try {
            System.out.println(new String("\uc548\ub155".getBytes("MS949")));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * The number of repeats is fixed from the original length, and the whole pad string is added
	 * each time. So pad "ab", source "x" and minimum 3 give "ababx", which can exceed minimum.
	 */
	public static String lpadding(String pad, String source, int minimum) {
		int padding = minimum - source.length();
		if(padding > 0) {
			for (int i = 0; i < padding; i++) {
				source = pad + source;
			}
			return source;
		}
		return source;
	}
	
	/**
     * Converts a String to an escaped String that can be used in any Java context.
     * 
     * @param str
     * @return String
     */
    public static String intoString(String str) {
        if (str == null) {
            return "";
        }
        char[] charArr = str.toCharArray();
        int len = charArr.length;

        StringBuffer strB = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // The first three cases fall through to one branch, which puts a backslash before ', "
            // and \. For example, a'b becomes a\'b.
            switch (charArr[i]) {
                case '\'':
                    
                case '\"':
                    
                case '\\':
                    
                    strB = strB.append("\\" + charArr[i]);
                    
                    break;

                default:
                    strB = strB.append(charArr[i]);
                    break;
            }
        }
        return strB.toString();
    }
    
    public static String escapeDoubleQuote(String str) {
    	StringBuffer sb = new StringBuffer();
    	int offset = 0;
    	int index = 0;
    	// Copies each run up to the next double quote, then writes \" and continues after it. Only
    	// double quotes are changed, and a null str throws.
    	while ( (index = str.indexOf('\"',offset)) != -1 ) {
    		sb.append(str.substring(offset,index));
    		sb.append("\\\"");
    		offset = index + 1;
    	}
    	sb.append(str.substring(offset));
    	
    	return sb.toString();
    }
    
    public static String escapeQuote(String str) {
    	StringBuffer sb = new StringBuffer();
    	int offset = 0;
    	int index = 0;
    	while ( (index = str.indexOf('\'',offset)) != -1 ) {
    		sb.append(str.substring(offset,index));
    		sb.append("\\\'");
    		offset = index + 1;
    	}
    	sb.append(str.substring(offset));
    	
    	return sb.toString();
    }
    
	/**
	 * Converts a String to an escaped String that can be used in any XML
	 * context.
	 * 
	 * @param str
	 * @return String
	 */
	public static String simpleHTML2Text(String str) {

		if (str == null) {
			return "";
		}
		char[] charArr = str.toCharArray();
		int len = charArr.length;

		StringBuffer strB = new StringBuffer();
		for (int i = 0; i < len; i++) {

			switch (charArr[i]) {

			case '<':
				strB = strB.append("&lt;");
				break;

			case '>':
				strB = strB.append("&gt;");
				break;

			case '&':
				strB = strB.append("&amp;");
				break;

			case '"':
				strB = strB.append("&quot;");
				break;

			default:
				strB = strB.append(charArr[i]);
				break;
			}
		}
		return strB.toString();

	}
	
	/**
	 * simpleHTML2Text 의 반대 역할을 함.
	 */
	public static String simpleText2HTML(String str) {
		if (str == null) {
			return "";
		}
		// &amp; is decoded last. If it ran earlier, "&amp;lt;" would turn into "<" instead of
		// "&lt;".
		return str.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll(
				"&quot;", "\"").replaceAll("&amp;", "&");
	}
	
	// " -> &#34;
	public static String simpleHTML2TextQuot(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("\"", "&#34;");
	}
	
	// ' -> \\&#39;
	public static String simpleHTML2TextApos(String str) {
		if (str == null) {
			return "";
		}
		// The literal holds two backslashes, which replaceAll emits as one, so each ' becomes
		// \&#39;.
		return str.replaceAll("'", "\\\\" + "&#39;");
	}
	
	// " -> &#34;, \ -> \\
	public static String simpleHTML2TextBSlashQuot(String str) {
		if (str == null) {
			return "";
		}
		// In the pattern, "\\\\" matches one backslash, and the replacement emits two, so a\b
		// becomes a\\b.
		return str.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "&#34;");
	}
	
	// " -> &#34;, ' -> \\&#39;, \ -> \\
	public static String simpleHTML2TextBSlashQuotApos(String str) {
		if (str == null) {
			return "";
		}
		// Doubling must run before the apostrophe step, or the backslash it inserts before &#39;
		// would be doubled too.
		return str.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "&#34;")
				.replaceAll("'", "\\\\" + "&#39;");
	}
	
	/**
	 * 문자열을 regular expression으로 사용할때 escape처리해서 넘김.
	 * 
	 * @param str
	 *            변환할 string
	 * @return 변환된 string
	 */
	public static String toSimpleRegex(String str) {
		// The capacity is a size hint for about 10% escapes. Each listed metacharacter gets a
		// backslash, so "a.b*" becomes "a\.b\*". A null str throws.
		StringBuffer buf = new StringBuffer((int) (str.length() * 1.1));
		char[] cs = str.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (cs[i]) {
			case '(':
			case ')':
			case '[':
			case ']':
			case '?':
			case '\\':
			case '*':
			case '+':
			case '|':
			case '.':
			case '$':
			case '{':
			case '}':
			case '^':
				buf.append('\\').append(cs[i]);
				break;
			default:
				buf.append(cs[i]);
			}
		}
		return buf.toString();
	}
	
	
	/**
     * encoding format 으로 주어진 스트링을 변환함.
     * 
     * @param src
     * @param srcEnc
     * @param dstEnc
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String encodeFromTo(String src, String srcEnc, String dstEnc) throws UnsupportedEncodingException {
    	// The bytes of src in srcEnc are decoded as dstEnc. Null arguments throw
    	// NullPointerException, and an unknown charset is rethrown to the caller.
    	try {
	        if (src == null || srcEnc == null || dstEnc == null) {
	        	throw new NullPointerException("String to change is null or given encoding names are null.");
	        }
	        byte[] bytes = src.getBytes(srcEnc);
	        return new String(bytes, dstEnc);
    	} catch (UnsupportedEncodingException e) {
			throw e;
    	}
    }  
    public static String encodeTo(String src, String dstEnc) {
    	try {
    		if(src != null && dstEnc != null) {
		        // Encodes with the platform default charset before decoding with dstEnc. A null
		        // argument or unknown charset returns src as is.
		        byte[] bytes = src.getBytes();
		        return new String(bytes, dstEnc);
    		} else {
    			return src;
    		}
    	} catch (UnsupportedEncodingException e) {
    		return src;
    	}
    }
    public static String decodeFrom(String src, String srcEnc) {    	
    	try {
    		if(src != null && srcEnc != null) {
		        // This is the reverse of encodeTo: src is encoded as srcEnc and decoded with the
		        // platform default charset.
		        byte[] bytes = src.getBytes(srcEnc);
		        return new String(bytes);
    		} else {
    			return src;
    		}
    	} catch (UnsupportedEncodingException e) {
    		return src;
    	}
    }
    
    public static String compactWhitespace(String string) {
        return new String(CharUtil.compactWhitespace(string.toCharArray()));
    }

    public static String replace(String source, String changee, char c) {
        return new String(CharUtil.replace(source.toCharArray(), changee.toCharArray(), c));
    }

    public static char[][] convert(String[] array) {
        char[][] converted = new char[array.length][];
        for (int i = 0; i < array.length; i++) {
            converted[i] = array[i].toCharArray();
        }
        return converted;
    }

    public static String[] convert(char[][] array) {
        String[] converted = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            converted[i] = String.valueOf(array[i]);
        }
        return converted;
    }

    @SuppressWarnings("unchecked")
    public static String[] convert(Collection collection) {
        String[] converted = new String[collection.size()];
        int i = 0;
        for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
            // Each element must be a char[], otherwise the cast throws ClassCastException.
            converted[i++] = String.valueOf((char[])iterator.next());
        }
        return converted;
    }
    
    /**
     * 모든 wihte space 를 space 하나로 바꿔 주는 메소드.
     * 
     */
    public final static String replaceWhiteSpaceToSingleSpace(String str) {
        char[] arr = str.toCharArray();
        // The output is never longer than the input, so a same-size buffer is enough. `pos` marks
        // the used part.
        char[] copied = new char[arr.length];
        int pos = 0;
        boolean prevSpace = false;
        for (int i = 0; i < arr.length; i++) {
            if (CharUtil.isSpace(arr[i])) {
                // Each run of characters accepted by CharUtil.isSpace becomes one ' '. This
                // includes leading and trailing runs, which are kept as a single space, not
                // removed.
                if (!prevSpace) {
                    copied[pos++] = ' ';
                }
                prevSpace = true;
            }
            else {
                copied[pos++] = arr[i];
                prevSpace = false;
            }
        }

        return new String(copied, 0, pos);
    }
    
    /**
     * Uses the same layout as Arrays.toString, with null rows shown as "null". The four-row array
     * in main, with only row 2 set, prints "[null, null, bb, null]", and a null array returns
     * "null".
     */
    public final static String toString(char[][] stringArray) {
       if (stringArray == null) {
          return "null";
       }
       StringBuffer buf = new StringBuffer();   
       buf.append('[');
       if (stringArray.length > 0) {
          if (stringArray[0] == null) {
             buf.append("null");
          }
          else {
             buf.append(stringArray[0]);
          }
       }
       
       for (int k=1; k<stringArray.length; k++) {
          if (stringArray[k] == null) {
             buf.append(", null");
          }
          else {
             buf.append(", ").append(stringArray[k]);
          }
       }
       
       buf.append(']');
       return buf.toString();
    }

}
