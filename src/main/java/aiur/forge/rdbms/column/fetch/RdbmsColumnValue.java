package aiur.forge.rdbms.column.fetch;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Value of one column in a query result.
 */
public abstract class RdbmsColumnValue {

    /**
     * The result-set column's name and its 1-based index.
     */
    protected String name;
    protected int index;

    public RdbmsColumnValue(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Reads this column from the current row of rs.
     */
    public abstract void set(ResultSet rs) throws SQLException;
}
