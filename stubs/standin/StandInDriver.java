/*
 * STAND-IN, not a driver of Altibase or Microsoft SQL Server: neither server runs on these
 * machines. It accepts jdbc:standin:<product>:<rest>, opens jdbc:h2:<rest> (H2 does all the SQL,
 * MODE=MySQL for Altibase's LIMIT and MODE=MSSQLServer for SQL Server's TOP), and hands that
 * connection back unchanged but for getMetaData().getDriverName(), which answers
 * "<product> stand-in on H2", so the library picks the product's supporter.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class StandInDriver implements Driver {

    private static final String PREFIX = "jdbc:standin:";

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String rest = url.substring(PREFIX.length());
        int colon = rest.indexOf(':');
        final String driverName = rest.substring(0, colon) + " stand-in on H2";
        final Connection h2 = DriverManager.getConnection("jdbc:h2:" + rest.substring(colon + 1), info);
        final DatabaseMetaData meta = h2.getMetaData();
        final DatabaseMetaData renamed = (DatabaseMetaData) wrap(DatabaseMetaData.class, meta, "getDriverName", driverName);
        return (Connection) wrap(Connection.class, h2, "getMetaData", renamed);
    }

    /** A proxy of target that answers the one method with the given result. */
    private static Object wrap(Class type, final Object target, final String method, final Object result) {
        return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                if (m.getName().equals(method) && m.getParameterTypes().length == 0) {
                    return result;
                }
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX) && url.indexOf(':', PREFIX.length()) > 0;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("StandInDriver, no logger");
    }
}
