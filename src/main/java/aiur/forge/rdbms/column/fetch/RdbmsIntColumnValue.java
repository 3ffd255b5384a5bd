/*
 * Holds an int column value read by name. JDBC's getInt returns 0 for SQL NULL, so a NULL column
 * and a stored zero both give 0, and toString prints 0 for each.
 */
package aiur.forge.rdbms.column.fetch;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Value of an int column in a query result.
 */
public class RdbmsIntColumnValue extends RdbmsColumnValue {
    private int value;

    public RdbmsIntColumnValue(String name, int index) {super(name, index);}
    
    public void set(ResultSet rs) throws SQLException {value = rs.getInt(name);}
    
    public int getValue()  {return value;}

    public String toString() { return Integer.toString(value);}
}
