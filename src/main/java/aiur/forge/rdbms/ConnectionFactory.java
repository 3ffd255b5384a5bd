package aiur.forge.rdbms;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectionFactory {

    /**
     * Closes both, passing over nulls. An exception on close is swallowed.
     */
    public static void release(ResultSet rs, Statement stmt) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {;}
        }
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException e) {;}
        }
    }
}
