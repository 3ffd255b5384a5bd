/*
 * Runs each update and each fetch in its own transaction. Every wrapper saves auto-commit, turns
 * it off, delegates to the superclass, then commits or rolls back, and restores the saved setting
 * in finally. Paging is written as LIMIT start, scale, and JDBC column types are mapped to value
 * holders.
 */
package aiur.forge.rdbms.supporter;

import aiur.forge.rdbms.column.fetch.RdbmsBytesColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsCharStreamColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsDateColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsStringColumnValue;
import aiur.forge.rdbms.driver.AltibaseDriver;
import aiur.forge.rdbms.protocol.RdbmsGeneralQuery;
import aiur.forge.rdbms.protocol.RdbmsPagingQuery;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class AltibaseSupporter extends RdbmsSupporter {

	public AltibaseSupporter() {
		super(new AltibaseDriver());
	}

	/**
	 * Runs the update inside an explicit commit, rolled back when it fails, then puts back the
	 * caller's auto-commit setting.
	 */
	public int executeUpdate(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		boolean autoCommit = conn.getAutoCommit();
		conn.setAutoCommit(false);

		int result;
		try {
			result = super.executeUpdate(conn,query);
			conn.commit();
		} catch (SQLException e) {
			// A failed commit also lands here, so the work is undone and the same exception is
			// rethrown.
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(autoCommit);
		}
		return result;
	}

	/**
	 * Wraps the single-row fetch the same way. Auto-commit is restored even if the rollback itself
	 * throws.
	 */
	public RdbmsColumnValue[] fetchItem(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		boolean autoCommit = conn.getAutoCommit();
		conn.setAutoCommit(false);

		RdbmsColumnValue[] column_values;
		try {
			column_values = super.fetchItem(conn, query);
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(autoCommit);
		}
		return column_values;
	}

	public List fetchItems(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		boolean autoCommit = conn.getAutoCommit();
		conn.setAutoCommit(false);

		List list;
		try {
			list = super.fetchItems(conn, query);
			conn.commit();
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			conn.setAutoCommit(autoCommit);
		}
		return list;
	}

	/**
	 * Pieces are joined with no spaces between them, so each fragment from info must carry its own
	 * spacing. For example, start 20 and scale 10 append LIMIT 20, 10.
	 */
	public String generateCriteriaQuery(RdbmsPagingQuery info) {
		StringBuffer query = new StringBuffer();
		query.append("SELECT ");
		query.append(info.getSelectSet()).append("\n");
		query.append(info.getFromSet());
		query.append(info.getWhereString());
		query.append(info.getGroupString());
		query.append(info.getOrderString());
		query.append("LIMIT ").append(info.getStart()).append(", ").append(info.getScale());
		return query.toString();
	}

	/**
	 * Character and all numeric types are read as char streams, binary types and BLOB as bytes,
	 * and date and time types as dates. Any other code, such as BOOLEAN, gets a plain string
	 * holder.
	 */
	public RdbmsColumnValue getDbColumnValue(String name, int index, int type) {
		switch(type){
		case Types.BIT: // -7
		case Types.TINYINT: // -6
		case Types.BIGINT: // -5
		case Types.LONGVARCHAR: // -1
		case Types.NULL: // 0
		case Types.CHAR: // 1
		case Types.NUMERIC: // 2
		case Types.DECIMAL: //3
		case Types.INTEGER: //4
		case Types.SMALLINT: //5
		case Types.FLOAT: //6
		case Types.REAL: //7
		case Types.DOUBLE: //8
		case Types.VARCHAR: //12
		case Types.CLOB: // 2005
			return new RdbmsCharStreamColumnValue(name,index);
		case Types.BINARY: // -2
		case Types.VARBINARY: // -3
		case Types.LONGVARBINARY: // -4
		case Types.BLOB: // 2004
			return new RdbmsBytesColumnValue(name,index);
		case Types.DATE: // 91
		case Types.TIME: // 92
		case Types.TIMESTAMP: // 93
			return new RdbmsDateColumnValue(name,index);
		default:
			return new RdbmsStringColumnValue(name, index);
		}
	}
	
	/**
	 * Returns zero, so no leading rows are skipped by this count.
	 */
	public int getRowSkip(){ return 0; }

}
