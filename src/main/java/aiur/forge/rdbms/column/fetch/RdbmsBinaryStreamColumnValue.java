/*
 * Reads a binary column into a byte array held in value. set fetches the column by name as a
 * stream. readFromInputStream, which the Blob subclass also uses, copies the stream in 2048-byte
 * chunks until end of stream and then closes it. A null stream, as for an SQL NULL, leaves value
 * null and resets the inherited character size to zero.
 */
package aiur.forge.rdbms.column.fetch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RdbmsBinaryStreamColumnValue extends RdbmsStreamColumnValue {
    
    protected byte[] value;

    public RdbmsBinaryStreamColumnValue(String name, int index) {
        super(name, index);
    }
    
    public void set(ResultSet rs) throws SQLException {
        InputStream stream = rs.getBinaryStream(name);
        readFromInputStream(stream);
    }

    protected void readFromInputStream(InputStream stream) throws SQLException {
        if (stream == null) {
            value = null;
            clearValue();
            return;
        }
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            while (true) {
                byte[] buffer = new byte[2048];
                int read = stream.read(buffer, 0, buffer.length);
                // Any positive count is appended, even one shorter than the buffer, and only -1
                // ends the loop; a 5000-byte column takes reads of 2048, 2048 and 904 bytes.
                if (read == -1) {
                    value = baos.toByteArray();
                    return;
                } else
                    baos.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // I/O failures are rethrown as the method's declared SQLException, with the cause's
            // text in the message.
            throw new SQLException("RdbmsBinaryStreamColumnValue, Cannot read : " + e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {;}
            }
        }
    }
    
    public byte[] getValue() {return value;}
}
