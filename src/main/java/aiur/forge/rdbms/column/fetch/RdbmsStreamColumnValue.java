/*
 * Base for stream-backed column values. read drains a Reader into a growable char buffer, counting
 * characters in size, then closes the reader and turns SYN (0x16) characters into spaces. toString
 * decodes the first size characters through the shared properties.
 */
package aiur.forge.rdbms.column.fetch;

import aiur.forge.rdbms.RdbmsProperties;
import aiur.forge.rdbms.RdbmsPropertiesFactory;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

abstract class RdbmsStreamColumnValue extends RdbmsColumnValue {

    /**
     * Calling load here runs the factory's static block first; later load calls replace the
     * factory's field but not this reference.
     */
    static RdbmsProperties properties = RdbmsPropertiesFactory.load();

    private char[] value = new char[8 * 1024];
    private int size = 0;

    protected RdbmsStreamColumnValue(String name, int index) {
        super(name, index);
    }
    
    protected void clearValue() {size = 0;}
    
    protected void read(Reader reader) throws SQLException {
        // Resetting size first means a null reader leaves an empty value.
        size = 0;
        if (reader == null) {
            return;
        }

        try {
            int offset = 0;
            while (true) {
                // offset and size rise together, so want is the free space left, and it is never
                // zero because the buffer grows as soon as it fills.
                int want = value.length - offset;
                int n = reader.read(value, offset, want);
                if ( n == -1 ) {
                    break;
                } else {
                    offset += n;
                    size += n;
                    // buffer full: double its capacity
                    if (size == value.length) {
                        char[] temp = new char[value.length * 2];
                        System.arraycopy(value, 0, temp, 0, size);
                        value = temp;
                    }
                }
            }
        } catch (IOException e) {
            throw new SQLException("RdbmsStreamColumnValue, Cannot read : " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {;}
            }
        }
		
        // replace SYN (0x16) control characters with spaces
        for (int i = 0; i < size; i++) {
            if (value[i] == 0x16) value[i] = ' ';
        }
    }

    public String toString() {
        return properties.decode(new String(value, 0, size));
    }
}
