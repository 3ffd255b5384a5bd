/*
 * Loads the connection settings, opens a JDBC connection with them and asks RdbmsSupporter for the
 * supporter that matches the connection's driver. Every statement then goes through that
 * supporter, which prepares the SQL text, binds the parameters by their index and releases each
 * statement. The table name comes from the settings' prefix. The connection itself belongs to main
 * and is closed in the finally block.
 */
import aiur.forge.rdbms.RdbmsProperties;
import aiur.forge.rdbms.RdbmsPropertiesFactory;
import aiur.forge.rdbms.column.parameter.RdbmsColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsDateColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsIntColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsStringColumnParameter;
import aiur.forge.rdbms.protocol.RdbmsGeneralQuery;
import aiur.forge.rdbms.protocol.RdbmsPagingQuery;
import aiur.forge.rdbms.supporter.RdbmsSupporter;
import aiur.forge.util.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.List;

/**
 * Stores 25 rows through the supporter of the connection named in the settings, then prints them
 * and the page of rows 11 to 20. Run with -Dm2s.home pointing at an M2S home (see README).
 */
public class RdbmsExample {

    public static void main(String[] args) throws Exception {
        // This must run before RdbmsSupporter is first used, because that class reads the
        // factory's properties once, when it loads.
        RdbmsProperties properties = RdbmsPropertiesFactory.load();
        Connection conn = DriverManager.getConnection(properties.getUrl(), properties.getUser(), properties.getPassword());
        try {
            RdbmsSupporter supporter = RdbmsSupporter.createRdbmsSupporter(conn);
            // The prefix keeps the table name apart from other programs' tables that use the same
            // database.
            String table = properties.getPrefix() + "_ITEM";
            supporter.executeUpdate(conn, new RdbmsGeneralQuery(
                    "CREATE TABLE " + table + " (ID INT PRIMARY KEY, NAME VARCHAR(40), CREATED TIMESTAMP)", null));
            // CREATED is id days after the epoch: for id 3, the value is 3 * 86400000 = 259200000
            // ms.
            for (int id = 1; id <= 25; id++) {
                // The indexes 1 to 3 are the placeholder positions, and setPreparedStatement binds
                // by them rather than by array order.
                supporter.executeUpdate(conn, new RdbmsGeneralQuery("INSERT INTO " + table + " VALUES (?, ?, ?)",
                        new RdbmsColumnParameter[] {
                            new RdbmsIntColumnParameter("ID", 1, id),
                            new RdbmsStringColumnParameter("NAME", 2, "item " + id),
                            new RdbmsDateColumnParameter("CREATED", 3, new Timestamp(id * 86400000L)) }));
            }

            System.out.println("fetchItems:");
            List rows = supporter.fetchItems(conn, new RdbmsGeneralQuery("SELECT ID, NAME, CREATED FROM " + table + " ORDER BY ID", null));
            for (int i = 0; i < rows.size(); i++) {
                // Each row is an RdbmsColumnValue[], so the cast to Object[] holds through array
                // covariance.
                StringUtil.print((Object[]) rows.get(i));
            }

            System.out.println("fetchCriteria, start 11, scale 10:");
            // With no where parameters nothing is bound. Start 11 and scale 10 ask for the rows in
            // positions 11 to 20 of the ID order.
            List page = supporter.fetchCriteria(conn, new RdbmsPagingQuery(
                    new String[] { "ID", "NAME" }, table, null, null, null, "ID ASC", 11, 10));
            for (int i = 0; i < page.size(); i++) {
                StringUtil.print((Object[]) page.get(i));
            }
        } finally {
            conn.close();
        }
    }
}
