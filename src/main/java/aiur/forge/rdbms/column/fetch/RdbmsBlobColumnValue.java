/*
 * Fetches a BLOB column by name and reads its binary stream through the inherited
 * readFromInputStream; a null Blob passes null, so value becomes null.
 */
package aiur.forge.rdbms.column.fetch;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RdbmsBlobColumnValue extends RdbmsBinaryStreamColumnValue {

    public RdbmsBlobColumnValue(String name, int index) {super(name, index);}
    
    public void set(ResultSet rs) throws SQLException {
        Blob blob = rs.getBlob(name);
        readFromInputStream(blob == null ? null: blob.getBinaryStream());
    }
}
