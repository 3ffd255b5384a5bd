/*
 * Reads a binary column in one call by its index rather than its name, skipping the stream path;
 * JDBC returns null for SQL NULL.
 */
package aiur.forge.rdbms.column.fetch;

import java.sql.ResultSet;
import java.sql.SQLException;

public class RdbmsBytesColumnValue extends RdbmsBinaryStreamColumnValue {
    
    public RdbmsBytesColumnValue(String name, int index) {super(name, index);}
    
    public void set(ResultSet rs)  throws SQLException{
        value = rs.getBytes(index);
    }
}
