/*
 * Checks each RdbmsDriver's match against the driver names of its own product and against H2's
 * driver name, which every driver listed refuses. It then matches against a live connection from
 * RdbmsSupporterTest.open, whose reported driver name follows the product passed to open.
 */
package aiur.forge.rdbms.driver;

import static org.junit.Assert.*;

import aiur.forge.rdbms.supporter.RdbmsSupporterTest;

import java.sql.Connection;

import org.junit.Test;

public class RdbmsDriverTest {

    @Test
    public void eachDriverMatchesItsProductName() {
        // Each pair is a driver and a name it must accept. MicrosoftDriver appears four times
        // because it accepts several names.
        Object[][] cases = {
            { new AltibaseDriver(), "Altibase JDBC driver" },
            { new CubridDriver(), "cubrid jdbc" },
            { new DB2Driver(), "IBM DB2 JDBC Universal Driver" },
            { new InformixDriver(), "IBM Informix JDBC Driver" },
            { new MySQLDriver(), "MySQL Connector/J" },
            { new OracleDriver(), "Oracle JDBC driver" },
            { new PostgresDriver(), "PostgreSQL JDBC Driver" },
            { new TiberoDriver(), "Tibero JDBC Driver" },
            { new MicrosoftDriver(), "Microsoft SQL Server JDBC Driver" },
            { new MicrosoftDriver(), "com.microsoft.sqlserver" },
            { new MicrosoftDriver(), "i-net UNA 2000" },
            { new MicrosoftDriver(), "jTDS Type 4 JDBC Driver" },
        };
        for (int i = 0; i < cases.length; i++) {
            RdbmsDriver driver = (RdbmsDriver) cases[i][0];
            assertTrue(driver + " " + cases[i][1], driver.match((String) cases[i][1]));
            // Every driver's refusal of H2's name is what lets createRdbmsSupporter throw for a
            // plain H2 connection.
            assertFalse(driver.toString(), driver.match("H2 JDBC Driver"));
        }
        // "PostgreSQL JDBC Driver" is accepted, but an all-caps "POSTGRES" must not be.
        assertFalse(new PostgresDriver().match("POSTGRES"));
    }

    @Test
    public void matchReadsTheConnectionsDriverName() throws Exception {
        // The product "Altibase" decides the reported driver name, and MySQL is only H2's
        // compatibility mode.
        Connection conn = RdbmsSupporterTest.open("Altibase", "MySQL", "driver");
        try {
            assertTrue(new AltibaseDriver().match(conn));
            assertFalse(new MicrosoftDriver().match(conn));
            // getDriverName returns the connection's reported name, the string that match(conn)
            // tests.
            assertEquals("ALTIBASE STAND-IN ON H2", new AltibaseDriver().getDriverName(conn));
        } finally {
            conn.close();
        }
    }
}
