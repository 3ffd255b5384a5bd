package aiur.forge.rdbms;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Reads facts about a connection's database from its metadata.
 */
public class RdbmsMetaBroker {

    /**
     * The driver name as the connection's DatabaseMetaData reports it.
     */
    public static String getDriverName(Connection conn) throws SQLException {
        return conn.getMetaData().getDriverName();
    }
}
