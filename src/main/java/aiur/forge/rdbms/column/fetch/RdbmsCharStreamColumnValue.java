/*
 * Fetches a character column by name as a Reader and hands it to the inherited read, which buffers
 * the text, closes the reader and replaces SYN characters with spaces.
 */
package aiur.forge.rdbms.column.fetch;

import java.io.Reader;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RdbmsCharStreamColumnValue extends RdbmsStreamColumnValue {
    public RdbmsCharStreamColumnValue(String name, int index) {super(name, index);}
    
    public void set(ResultSet rs) throws SQLException {
        Reader reader = rs.getCharacterStream(name);
        read(reader);
    }
}
