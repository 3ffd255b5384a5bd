/*
 * Base for the driver recognisers. Subclasses test a driver name, while the connection overloads
 * first fetch that name through the meta broker.
 */
package aiur.forge.rdbms.driver;

import aiur.forge.rdbms.RdbmsMetaBroker;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class RdbmsDriver {
	public boolean match(Connection conn) throws SQLException{
		return match(RdbmsMetaBroker.getDriverName(conn));
	}

	abstract public boolean match(String drivername);
	public String getDriverName(Connection conn) throws SQLException{
		return RdbmsMetaBroker.getDriverName(conn).toUpperCase();
	}

	abstract public String toString();
}
