/*
 * Holds a text column read by name. set replaces SYN (0x16) characters with spaces, then decodes
 * the text through the properties taken from the factory when this class was initialized. An SQL
 * NULL stays null, and toString returns an empty string for it.
 */
package aiur.forge.rdbms.column.fetch;

import aiur.forge.rdbms.RdbmsProperties;
import aiur.forge.rdbms.RdbmsPropertiesFactory;

import java.sql.ResultSet;
import java.sql.SQLException;

/** Value of a String column in a query result.
 */
public class RdbmsStringColumnValue extends RdbmsColumnValue {

    static RdbmsProperties properties = RdbmsPropertiesFactory.load();

    private String value;

    public RdbmsStringColumnValue(String name, int index) {super(name, index);}
    
    public void set(ResultSet rs) throws SQLException {
        value = rs.getString(name);
        if (value != null) {
            value = value.replace((char)0x16, ' ');
            value = properties.decode(value);
        }
    }

    public String toString() {
        if (value == null) return "";
	
        return value; 
    }
}
