/*
 * Runs SQL over JDBC for the database product whose driver matches a connection.
 * createRdbmsSupporter picks the supporter; each query method prepares the SQL after passing it
 * through properties.encode, binds parameters with setPreparedStatement, and turns each row into
 * column values through fetchRow and the subclass's getDbColumnValue. Paged reads take their SQL
 * from the subclass's generateCriteriaQuery and pass over getRowSkip() rows before collecting. The
 * properties field is static and shared by every supporter.
 */
package aiur.forge.rdbms.supporter;

import aiur.forge.rdbms.ConnectionFactory;
import aiur.forge.rdbms.RdbmsMetaBroker;
import aiur.forge.rdbms.RdbmsProperties;
import aiur.forge.rdbms.RdbmsPropertiesFactory;
import aiur.forge.rdbms.column.fetch.RdbmsColumnValue;
import aiur.forge.rdbms.column.parameter.RdbmsBinaryStreamColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsCharStreamColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsDateColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsIntColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsLongColumnParameter;
import aiur.forge.rdbms.column.parameter.RdbmsStringColumnParameter;
import aiur.forge.rdbms.driver.RdbmsDriver;
import aiur.forge.rdbms.protocol.RdbmsGeneralQuery;
import aiur.forge.rdbms.protocol.RdbmsPagingQuery;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs queries for one database product. Every statement and result set is released, also when
 * the call throws.
 */
public abstract class RdbmsSupporter {

	/**
	 * Loaded once, when the class is first initialized, and used by every instance to encode both
	 * SQL text and string parameters.
	 */
	static RdbmsProperties properties = RdbmsPropertiesFactory.load();

	/**
	 * Tells whether a connection is of this supporter's product.
	 */
	protected RdbmsDriver driver;

	public RdbmsSupporter(RdbmsDriver driver) {
		this.driver = driver;
	}

	/**
	 * The supporter whose driver matches the connection's driver name.
	 */
	public static RdbmsSupporter createRdbmsSupporter(Connection conn) throws SQLException {
		// Fresh supporters are built on each call, and the first whose driver matches is returned,
		// so this order decides the winner when more than one driver matches.
		RdbmsSupporter[] supporters = { new AltibaseSupporter(), new MicrosoftSupporter() };
		for (int i = 0; i < supporters.length; i++) {
			if (supporters[i].driver.match(conn)) {
				return supporters[i];
			}
		}
		// The driver name is read only to build this message.
		throw new SQLException("RdbmsSupporter, No supporter for driver : " + RdbmsMetaBroker.getDriverName(conn));
	}

	public int executeUpdate(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		PreparedStatement pstmt = null;
		try {
			pstmt = conn.prepareStatement(properties.encode(query.getQuery()));
			// Each parameter is bound at the index it already carries, so the caller must have set
			// the indexes to match the placeholders.
			if (query.getParameters() != null) {
				setPreparedStatement(pstmt, query.getParameters());
			}
			return pstmt.executeUpdate();
		} finally {
			// Running in finally closes the statement even when preparing, binding or executing
			// throws; there is no result set to close.
			ConnectionFactory.release(null, pstmt);
		}
	}

	/**
	 * The first row, or null when there is none.
	 */
	public RdbmsColumnValue[] fetchItem(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		// A cap of 1 stops reading after the first row.
		List items = fetch(conn, query, 1);
		return items.isEmpty() ? null : (RdbmsColumnValue[]) items.get(0);
	}

	/**
	 * Every row, each an array of column values.
	 */
	public List fetchItems(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		return fetch(conn, query, Integer.MAX_VALUE);
	}

	private List fetch(Connection conn, RdbmsGeneralQuery query, int max) throws SQLException {
		List items = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(properties.encode(query.getQuery()));
			if (query.getParameters() != null) {
				setPreparedStatement(pstmt, query.getParameters());
			}
			rs = pstmt.executeQuery();
			// The size test comes before rs.next(), so the cursor is not moved past the last
			// wanted row: with max 1, the loop ends after one row without calling next again.
			while (items.size() < max && rs.next()) {
				items.add(fetchRow(rs));
			}
		} finally {
			ConnectionFactory.release(rs, pstmt);
		}
		return items;
	}

	/**
	 * Reads every column of the current row with the value class that getDbColumnValue chooses for
	 * its type.
	 */
	private RdbmsColumnValue[] fetchRow(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		// JDBC columns count from 1, so slot i holds column i+1.
		RdbmsColumnValue[] column_values = new RdbmsColumnValue[meta.getColumnCount()];
		for (int i = 0; i < column_values.length; i++) {
			column_values[i] = getDbColumnValue(meta.getColumnName(i + 1), i + 1, meta.getColumnType(i + 1));
			// getDbColumnValue must return an object for every column type it is given, since set
			// is called on the result directly.
			column_values[i].set(rs);
		}
		return column_values;
	}

	/**
	 * Returns at most scale rows of the page that generateCriteriaQuery selects, after passing
	 * over getRowSkip() leading rows. Where-parameters are renumbered from 1 in array order.
	 */
	public List fetchCriteria(Connection conn, RdbmsPagingQuery query) throws SQLException {
		List items = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = conn.prepareStatement(properties.encode(generateCriteriaQuery(query)));
			RdbmsColumnParameter[] rdbms_column_parameters = query.getWhereSet();
			if (rdbms_column_parameters != null) {
				for (int j = 0; j < rdbms_column_parameters.length; j++) {
					// This changes the caller's parameter objects: with three parameters their
					// indexes become 1, 2 and 3, replacing any set before.
					rdbms_column_parameters[j].setIndex(j + 1);
				}
				setPreparedStatement(pstmt, rdbms_column_parameters);
			}

			rs = pstmt.executeQuery();
			rs.setFetchSize(query.getScale());

			// With a skip of 10 and a scale of 5, rows 1 to 10 are passed over and rows 11 to 15
			// are kept; the loop then breaks without reading row 16. A scale of 0 or less never
			// equals the size after an add, so every remaining row is read.
			int skip = getRowSkip();
			while (rs.next()) {
				if (skip != 0) {
					skip--;
					continue;
				}
				items.add(fetchRow(rs));
				if (query.getScale() == items.size()) {
					break;
				}
			}
		} finally {
			ConnectionFactory.release(rs, pstmt);
		}
		return items;
	}

	/**
	 * Binds each parameter at its index by its kind; strings pass through properties.encode.
	 */
	public void setPreparedStatement(PreparedStatement pstmt, RdbmsColumnParameter[] rdbms_column_parameters) throws SQLException {
		for (int i = 0; i < rdbms_column_parameters.length; i++) {
			RdbmsColumnParameter parameter = rdbms_column_parameters[i];
			int index = parameter.getIndex();
			// A parameter of none of these kinds is passed over without being bound.
			if (parameter instanceof RdbmsStringColumnParameter) {
				pstmt.setString(index, properties.encode(((RdbmsStringColumnParameter) parameter).getValue()));
			} else if (parameter instanceof RdbmsIntColumnParameter) {
				pstmt.setInt(index, ((RdbmsIntColumnParameter) parameter).getValue());
			} else if (parameter instanceof RdbmsLongColumnParameter) {
				pstmt.setLong(index, ((RdbmsLongColumnParameter) parameter).getValue());
			} else if (parameter instanceof RdbmsDateColumnParameter) {
				pstmt.setTimestamp(index, ((RdbmsDateColumnParameter) parameter).getValue());
			} else if (parameter instanceof RdbmsBinaryStreamColumnParameter) {
				byte[] value = ((RdbmsBinaryStreamColumnParameter) parameter).getValue();
				// The array length is passed so the driver reads exactly that many bytes.
				pstmt.setBinaryStream(index, new ByteArrayInputStream(value), value.length);
			} else if (parameter instanceof RdbmsCharStreamColumnParameter) {
				char[] value = ((RdbmsCharStreamColumnParameter) parameter).getValue();
				pstmt.setCharacterStream(index, new CharArrayReader(value), value.length);
			}
		}
	}

	/**
	 * Must produce SQL whose where placeholders appear in the order of getWhereSet(), since
	 * fetchCriteria numbers them in that order.
	 */
	public abstract String generateCriteriaQuery(RdbmsPagingQuery info);

	/**
	 * Given the column's name, its 1-based index and its java.sql.Types code from the result-set
	 * metadata.
	 */
	public abstract RdbmsColumnValue getDbColumnValue(String name, int index, int type);

	/**
	 * Leading rows that fetchCriteria passes over before the page begins.
	 */
	public abstract int getRowSkip();
}
