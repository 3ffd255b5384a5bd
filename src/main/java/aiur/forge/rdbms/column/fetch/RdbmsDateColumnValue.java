/*
 * Holds a timestamp column value, which is null for SQL NULL. toString prints the value as
 * fourteen digits from year down to second, with no separators, or an empty string when the value
 * is null.
 */
package aiur.forge.rdbms.column.fetch;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Value of a date/time column in a query result.
 */
public class RdbmsDateColumnValue extends RdbmsColumnValue {
    private Timestamp value;

    private static final DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss"); 

    public RdbmsDateColumnValue(String name, int index) {super(name, index);}
    
    public void set(ResultSet rs) throws SQLException {value = rs.getTimestamp(name);}
    
    public Timestamp getValue()  {return value;}
    
    public long getLongValue()	{return value.getTime();}

    public String toString() { 
	if (value == null) return "";
	
	// The formatter is shared across instances and SimpleDateFormat is not safe for concurrent
	// use, so calls are serialized on it.
	synchronized (format) {
	    return format.format(value);
	}
    }
}
