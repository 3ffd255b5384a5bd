/*
 * Runs RdbmsSupporter against in-memory H2 databases opened through open, where the product part
 * of the URL decides which supporter createRdbmsSupporter picks. The tests check that choice, a
 * round trip of every parameter kind through executeUpdate and fetchItems, and the value class
 * each supporter gives each column type. They also check that an Altibase connection keeps
 * auto-commit on after updates and failures, and that fetchCriteria pages for both products. fill
 * builds the 25-row table P that the paging tests read.
 */
package aiur.forge.rdbms.supporter;

import static org.junit.Assert.*;

import aiur.forge.rdbms.column.fetch.RdbmsBinaryStreamColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsBytesColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsCharStreamColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsDateColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsIntColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsStringColumnValue;
import aiur.forge.rdbms.column.parameter.RdbmsBinaryStreamColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsCharStreamColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsDateColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsIntColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsLongColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsStringColumnParameter;
import aiur.forge.rdbms.protocol.RdbmsGeneralQuery;
import aiur.forge.rdbms.protocol.RdbmsPagingQuery;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RdbmsSupporterTest {

    /** A stand-in connection to an in-memory H2 database in the given compatibility mode. */
    public static Connection open(String product, String mode, String db) throws Exception {
        // Loading the driver class registers it with DriverManager, so getConnection can resolve
        // the URL.
        Class.forName("standin.StandInDriver");
        // The product comes first in the URL, and the mode becomes H2's MODE setting.
        return DriverManager.getConnection("jdbc:standin:" + product + ":mem:" + db + ";MODE=" + mode, "sa", "");
    }

    private static RdbmsGeneralQuery query(String sql, int id) {
        // The single int parameter is bound at placeholder 1.
        return new RdbmsGeneralQuery(sql, new RdbmsColumnParameter[] { new RdbmsIntColumnParameter("ID", 1, id) });
    }

    /** The column's values over the rows, as text. */
    private static String column(List rows, int column) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            // This relies on each RdbmsColumnValue's toString. trim drops the trailing space, so
            // IDs 11 and 12 give "11 12".
            buf.append(((RdbmsColumnValue[]) rows.get(i))[column]).append(' ');
        }
        return buf.toString().trim();
    }

    @Test
    public void eachStandInGetsItsSupporter() throws Exception {
        Connection altibase = open("Altibase", "MySQL", "pickA");
        Connection microsoft = open("Microsoft SQL Server", "MSSQLServer", "pickM");
        // A plain H2 connection matches no supporter, and the exception message carries its driver
        // name.
        Connection h2 = DriverManager.getConnection("jdbc:h2:mem:pickH");
        try {
            assertTrue(RdbmsSupporter.createRdbmsSupporter(altibase) instanceof AltibaseSupporter);
            assertTrue(RdbmsSupporter.createRdbmsSupporter(microsoft) instanceof MicrosoftSupporter);
            try {
                RdbmsSupporter.createRdbmsSupporter(h2);
                fail();
            } catch (SQLException e) {
                assertTrue(e.getMessage(), e.getMessage().indexOf("H2 JDBC Driver") > -1);
            }
        } finally {
            altibase.close();
            microsoft.close();
            h2.close();
        }
    }

    @Test
    public void altibaseRoundTrip() throws Exception {
        // The expected value classes are listed in table column order: ID, NAME, BIG, AT, BIN,
        // TXT.
        roundTrip(open("Altibase", "MySQL", "altibaseRoundTrip"), new Class[] { RdbmsCharStreamColumnValue.class,
            RdbmsCharStreamColumnValue.class, RdbmsCharStreamColumnValue.class, RdbmsDateColumnValue.class,
            RdbmsBytesColumnValue.class, RdbmsCharStreamColumnValue.class });
    }

    @Test
    public void microsoftRoundTrip() throws Exception {
        roundTrip(open("Microsoft SQL Server", "MSSQLServer", "microsoftRoundTrip"), new Class[] { RdbmsIntColumnValue.class,
            RdbmsStringColumnValue.class, RdbmsStringColumnValue.class, RdbmsDateColumnValue.class,
            RdbmsBinaryStreamColumnValue.class, RdbmsStringColumnValue.class });
    }

    private void roundTrip(Connection conn, Class[] valueClasses) throws Exception {
        try {
            RdbmsSupporter supporter = RdbmsSupporter.createRdbmsSupporter(conn);
            // There is one column for each parameter kind that setPreparedStatement binds.
            supporter.executeUpdate(conn, new RdbmsGeneralQuery("CREATE TABLE T (ID INT, NAME VARCHAR(20), "
                    + "BIG BIGINT, AT TIMESTAMP, BIN VARBINARY(10), TXT CLOB)", null));
            char[] text = new char[9000];
            Arrays.fill(text, 'x');
            // The 9000-character text ends in 'y', so a cut or reordered read fails the comparison
            // at the end.
            text[8999] = 'y';
            Timestamp at = Timestamp.valueOf("2026-12-17 10:20:30");
            // executeUpdate returns the row count, which is 1 for one insert.
            assertEquals(1, supporter.executeUpdate(conn, new RdbmsGeneralQuery("INSERT INTO T VALUES (?, ?, ?, ?, ?, ?)",
                    new RdbmsColumnParameter[] {
                        new RdbmsIntColumnParameter("ID", 1, 1),
                        new RdbmsStringColumnParameter("NAME", 2, "a\u0016b"),
                        new RdbmsLongColumnParameter("BIG", 3, 5000000000L),
                        new RdbmsDateColumnParameter("AT", 4, at),
                        new RdbmsBinaryStreamColumnParameter("BIN", 5, new byte[] { 1, 2, 3 }),
                        new RdbmsCharStreamColumnParameter("TXT", 6, text) })));
            // Only ID is set, so row 2 carries NULL in every other column for the null checks.
            supporter.executeUpdate(conn, query("INSERT INTO T (ID) VALUES (?)", 2));

            // ORDER BY ID puts the full row first.
            List rows = supporter.fetchItems(conn, new RdbmsGeneralQuery("SELECT * FROM T ORDER BY ID", null));
            assertEquals(2, rows.size());
            RdbmsColumnValue[] full = (RdbmsColumnValue[]) rows.get(0);
            RdbmsColumnValue[] empty = (RdbmsColumnValue[]) rows.get(1);
            for (int i = 0; i < valueClasses.length; i++) {
                assertEquals(valueClasses[i], full[i].getClass());
            }
            assertEquals("1", full[0].toString());
            // The control character bound into NAME is expected to read back as a space.
            assertEquals("a b", full[1].toString());
            // 5000000000 lies beyond the int range, so it survives only because the long parameter
            // is bound with setLong.
            assertEquals("5000000000", full[2].toString());
            assertEquals(at, ((RdbmsDateColumnValue) full[3]).getValue());
            assertArrayEquals(new byte[] { 1, 2, 3 }, ((RdbmsBinaryStreamColumnValue) full[4]).getValue());
            assertEquals(new String(text), full[5].toString());

            // NULL columns read as empty text, and the date and binary values are null.
            assertEquals("", empty[1].toString());
            assertNull(((RdbmsDateColumnValue) empty[3]).getValue());
            assertEquals("", empty[3].toString());
            assertNull(((RdbmsBinaryStreamColumnValue) empty[4]).getValue());
            assertEquals("", empty[5].toString());

            // fetchItem returns the first row, and a query that matches no row gives null.
            assertEquals("2", supporter.fetchItem(conn, query("SELECT ID FROM T WHERE ID = ?", 2))[0].toString());
            assertNull(supporter.fetchItem(conn, query("SELECT ID FROM T WHERE ID = ?", 3)));
        } finally {
            conn.close();
        }
    }

    @Test
    public void altibaseUpdateCommitsAndKeepsAutoCommit() throws Exception {
        Connection conn = open("Altibase", "MySQL", "commit");
        // Both connections open the same named in-memory database, so other sees a row only once
        // conn has committed it.
        Connection other = open("Altibase", "MySQL", "commit");
        try {
            RdbmsSupporter supporter = RdbmsSupporter.createRdbmsSupporter(conn);
            supporter.executeUpdate(conn, new RdbmsGeneralQuery("CREATE TABLE C (ID INT PRIMARY KEY)", null));
            // Auto-commit is switched on before the update, and the next assertion checks it is
            // still on afterwards.
            conn.setAutoCommit(true);
            supporter.executeUpdate(conn, query("INSERT INTO C VALUES (?)", 7));
            assertTrue(conn.getAutoCommit());
            // Reading through the second connection proves the insert was committed.
            assertEquals("7", supporter.fetchItem(other, new RdbmsGeneralQuery("SELECT ID FROM C", null))[0].toString());

            // a failed call rolls back and still puts auto-commit back
            try {
                // Inserting 7 again breaks the primary key, so the call throws.
                supporter.executeUpdate(conn, query("INSERT INTO C VALUES (?)", 7));
                fail();
            } catch (SQLException e) {
                assertTrue(conn.getAutoCommit());
            }
            try {
                // The unknown column makes the query fail, and auto-commit must still be on
                // afterwards.
                supporter.fetchItem(conn, new RdbmsGeneralQuery("SELECT NO_SUCH FROM C", null));
                fail();
            } catch (SQLException e) {
                assertTrue(conn.getAutoCommit());
            }
            try {
                supporter.fetchItems(conn, new RdbmsGeneralQuery("SELECT NO_SUCH FROM C", null));
                fail();
            } catch (SQLException e) {
                assertTrue(conn.getAutoCommit());
            }
        } finally {
            conn.close();
            other.close();
        }
    }

    /** Rows 1 to 25: ID, GRP 1 for IDs up to 12 and 0 after, LAST_NAME "n" + ID. */
    private static RdbmsSupporter fill(Connection conn) throws SQLException {
        RdbmsSupporter supporter = RdbmsSupporter.createRdbmsSupporter(conn);
        supporter.executeUpdate(conn, new RdbmsGeneralQuery("CREATE TABLE P (ID INT, GRP INT, LAST_NAME VARCHAR(10))", null));
        // GRP is 1 for IDs 1 to 12 and 0 for IDs 13 to 25.
        for (int id = 1; id <= 25; id++) {
            supporter.executeUpdate(conn, new RdbmsGeneralQuery("INSERT INTO P VALUES (?, ?, ?)", new RdbmsColumnParameter[] {
                new RdbmsIntColumnParameter("ID", 1, id),
                new RdbmsIntColumnParameter("GRP", 2, id <= 12 ? 1 : 0),
                new RdbmsStringColumnParameter("LAST_NAME", 3, "n" + id) }));
        }
        return supporter;
    }

    @Test
    public void microsoftPageIsRowsStartToStartPlusScale() throws Exception {
        Connection conn = open("Microsoft SQL Server", "MSSQLServer", "page");
        try {
            RdbmsSupporter supporter = fill(conn);
            List page = supporter.fetchCriteria(conn, new RdbmsPagingQuery(new String[] { "ID AS I", "LAST_NAME AS NM" },
                    "P", null, null, null, "I ASC", 11, 10));
            assertEquals("11 12 13 14 15 16 17 18 19 20", column(page, 0));
            assertEquals("n11", column(page.subList(0, 1), 1));

            // keys with no direction sort ascending
            page = supporter.fetchCriteria(conn, new RdbmsPagingQuery(new String[] { "ID", "LAST_NAME" },
                    "P", null, null, null, "ID", 11, 10));
            assertEquals("11 12 13 14 15 16 17 18 19 20", column(page, 0));
            assertEquals("n11", column(page.subList(0, 1), 1));

            // GRP DESC puts IDs 1 to 12 first and IDs 13 to 25 after. Positions 11 to 20 are
            // therefore 11, 12 and then 13 to 20.
            page = supporter.fetchCriteria(conn, new RdbmsPagingQuery(new String[] { "ID", "GRP" },
                    "P", null, null, null, "GRP DESC, ID", 11, 10));
            assertEquals("11 12 13 14 15 16 17 18 19 20", column(page, 0));

            // The parameter's index 5 is renumbered to 1 by fetchCriteria. With 13 left out,
            // positions 11 to 20 are 11, 12 and 14 to 21.
            page = supporter.fetchCriteria(conn, new RdbmsPagingQuery(new String[] { "ID" }, "P", "ID <> ?",
                    new RdbmsColumnParameter[] { new RdbmsIntColumnParameter("ID", 5, 13) }, null, "ID ASC", 11, 10));
            assertEquals("11 12 14 15 16 17 18 19 20 21", column(page, 0));
        } finally {
            conn.close();
        }
    }

    @Test
    public void altibasePageUsesLimit() throws Exception {
        Connection conn = open("Altibase", "MySQL", "page");
        try {
            RdbmsSupporter supporter = fill(conn);
            // Leaving out ID 13 and grouping by GRP leaves two rows, one for each GRP value.
            RdbmsPagingQuery query = new RdbmsPagingQuery(new String[] { "GRP", "COUNT(*) AS N" }, "P", "ID <> ?",
                    new RdbmsColumnParameter[] { new RdbmsIntColumnParameter("ID", 5, 13) }, "GRP", "GRP DESC", 21, 10);
            // The start goes into LIMIT unchanged, followed by the scale.
            assertTrue(supporter.generateCriteriaQuery(query).endsWith("LIMIT 21, 10"));
            // An offset of 21 lies past the two grouped rows, so the page is empty.
            assertEquals(0, supporter.fetchCriteria(conn, query).size());

            // H2 counts the offset from 0 where Altibase counts from 1: the stand-in's page starts at 12
            List page = supporter.fetchCriteria(conn, new RdbmsPagingQuery(new String[] { "ID" }, "P",
                    null, null, null, null, 11, 10));
            assertEquals("12 13 14 15 16 17 18 19 20 21", column(page, 0));
        } finally {
            conn.close();
        }
    }
}
