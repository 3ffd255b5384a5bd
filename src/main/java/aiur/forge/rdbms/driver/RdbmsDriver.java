package aiur.forge.rdbms.driver;

import aiur.forge.rdbms.RdbmsMetaBroker;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class RdbmsDriver {
	/**
	 * Looks up the connection's driver name and hands it to the subclass's string test.
	 */
	public boolean match(Connection conn) throws SQLException{
		String driverName = RdbmsMetaBroker.getDriverName(conn);
		return match(driverName);
	}

	abstract public boolean match(String drivername);
	/**
	 * Upper-cased, the same form the subclass match tests compare against.
	 */
	public String getDriverName(Connection conn) throws SQLException{
		String drivername = RdbmsMetaBroker.getDriverName(conn);
		return drivername.toUpperCase();
	}

	abstract public String toString();
}
