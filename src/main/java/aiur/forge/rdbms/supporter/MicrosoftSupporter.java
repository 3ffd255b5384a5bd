package aiur.forge.rdbms.supporter;

import aiur.forge.rdbms.ConnectionFactory;
import aiur.forge.rdbms.column.fetch.RdbmsBinaryStreamColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsDateColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsIntColumnValue;
import aiur.forge.rdbms.column.fetch.RdbmsStringColumnValue;
import aiur.forge.rdbms.column.parameter.RdbmsColumnParameter;
import aiur.forge.rdbms.driver.MicrosoftDriver;
import aiur.forge.rdbms.protocol.RdbmsPagingQuery;
import aiur.forge.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * SQL Server paging built from nested TOP queries rather than an offset clause.
 */
public class MicrosoftSupporter extends RdbmsSupporter {
	
	public MicrosoftSupporter() {
		super(new MicrosoftDriver());
	}

	/**
	 * Returns at most scale rows, each an array of column values in the order of
	 * query.getColumns().
	 */
	public List fetchCriteria(Connection conn, RdbmsPagingQuery query) throws SQLException {
		List items = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		RdbmsColumnValue[] column_values = null;

		String sql = generateCriteriaQuery(query);
		sql = properties.encode(sql);
		try {
			pstmt = conn.prepareStatement(sql);

			int index = 0;
			RdbmsColumnParameter[] rdbms_column_parameters = query.getWhereSet();
			if (rdbms_column_parameters != null) {
				for (int j = 0; j < rdbms_column_parameters.length; j++) {
					// Where-parameters are renumbered from 1 in array order, replacing any index they
					// already had.
					rdbms_column_parameters[j].setIndex(++index);
				}
				setPreparedStatement(pstmt, rdbms_column_parameters);
			}

			rs = pstmt.executeQuery();
			// Hints the driver to fetch scale rows at a time.
			rs.setFetchSize(query.getScale());

			// Column value types come from the supporter resolved for this connection.
			RdbmsSupporter rdbmsSupporter = RdbmsSupporter.createRdbmsSupporter(conn);

			int skip = getRowSkip();
			while (rs.next()) {
				if (skip != 0) {
					skip--;
					continue;
				}

				column_values = new RdbmsColumnValue[query.getColumns().length];

				for (int i = 0; i < column_values.length; i++) {
					String column = query.getColumns()[i].toUpperCase();
					int resultset_column_index = i + 1;
					String rs_column_name = rs.getMetaData().getColumnName(resultset_column_index).toUpperCase();
					// If the names differ, the same column is kept only when AS occurs before the
					// last occurrence of the result name. Otherwise the next result column is
					// read, shifting by one at most. AS is matched as a plain substring, so it
					// also hits inside words such as CASE.
					if (!column.equalsIgnoreCase(rs_column_name)) {
						int as_index = column.indexOf("AS");
						int rs_column_index = column.lastIndexOf(rs_column_name);

						if ((as_index < 0) || (rs_column_index < 0) || (as_index > rs_column_index)) {
							resultset_column_index = resultset_column_index + 1;
							rs_column_name = rs.getMetaData().getColumnName(resultset_column_index).toUpperCase();
						}
					}
					
					int columnType = rs.getMetaData().getColumnType(resultset_column_index);
					column_values[i] = rdbmsSupporter.getDbColumnValue(rs_column_name, resultset_column_index, columnType);
					column_values[i].set(rs);
				}
				items.add(column_values);

				// Stops once scale rows are collected, even if the result holds more.
				if (query.getScale() == items.size()) {
					break;
				}
			}
		} finally {
			// Result set and statement are released even when reading throws.
			ConnectionFactory.release(rs, pstmt);
		}

		return items;
	}

	/**
	 * The inner query takes the first start-1+scale rows in order, the middle takes the last scale
	 * of them by reversed order, and the outer one restores the order. E.g. start 21, scale 10
	 * gives TOP 30, then rows 30 down to 21, returned as 21 to 30. With only 25 rows, the same
	 * call returns rows 16 to 25.
	 */
	public String generateCriteriaQuery(RdbmsPagingQuery info) {
		StringBuffer query = new StringBuffer();
		query.append("SELECT * FROM (").append(
		"SELECT TOP ").append(info.getScale())
		.append(" ").append(extractSelectSet(info.getSelectSet()))
		.append(" FROM ( ").append("SELECT TOP ")
		.append(info.getStart() - 1 + info.getScale())
		.append(" ").append(info.getSelectSet()).append(" ").append(info.getFromSet()).append(" ")
		.append(info.getWhereString()).append(" ").append(info.getGroupString()).append(" ")
		.append(info.getOrderString()).append(") _LIST00 ").append(" ")
		.append(reverseOrderString(info.getOrderString())).append(") _LIST01 ")
		.append(" ").append(info.getOrderString());
		return query.toString();
	}

	/**
	 * Cuts each comma-separated item to the text after the word AS, so "A.NAME AS NM" becomes "NM".
	 * Items without the word AS, such as LAST_NAME, stay whole. All output is upper-cased.
	 */
	private String extractSelectSet(String selectSet) {
		String[] sArr = selectSet.toUpperCase().split(",");
		String[] rArr = new String[sArr.length];
		int asIndex = 0;
		for (int i = 0; i < sArr.length; i++) {
			if (sArr[i].indexOf(" AS ") > 0) {
				asIndex = sArr[i].indexOf(" AS ");
				rArr[i] = sArr[i].substring(asIndex + 4);
			} else {
				rArr[i] = sArr[i];
			}
		}
		return StringUtil.format(rArr, ',');
	}

	/**
	 * Swaps ASC and DESC so the middle query reads the page from the far end. When both appear,
	 * each key is flipped on its own so one swap is not undone by the other. A key with neither sorts
	 * ascending, so it is given ASC first and becomes DESC. An empty string stays empty.
	 */
	private String reverseOrderString(String target) {
		String result;
		target = target.toUpperCase();
		String[] keys = target.split(",");
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].trim().length() > 0 && keys[i].indexOf("ASC") < 0 && keys[i].indexOf("DESC") < 0) {
				keys[i] = keys[i] + " ASC";
			}
		}
		target = StringUtil.format(keys, ',');
		if (target.indexOf("ASC") > 0 && target.indexOf("DESC") > 0) {
			String[] sArr = target.split(",");
			String[] rArr = new String[sArr.length];
			
			for(int i = 0; i < sArr.length; i++) {
				if(sArr[i].indexOf("ASC") > 0) {
					rArr[i] = StringUtil.patternReplace(sArr[i], "ASC", "DESC");
				} else if(sArr[i].indexOf("DESC") > 0) {
					rArr[i] = StringUtil.patternReplace(sArr[i], "DESC", "ASC");
				} else {
					rArr[i] = sArr[i];
				}
			}
			
			result = StringUtil.format(rArr, ',');
			
		} else if (target.indexOf("ASC") > 0) {
			result = StringUtil.patternReplace(target, "ASC", "DESC");
		} else if (target.indexOf("DESC") > 0) {
			result = StringUtil.patternReplace(target, "DESC", "ASC");
		} else {
			result = target;
		}
		return result;
	}

	/**
	 * Only the small integer kinds become ints. BIGINT goes to strings, so values past int range
	 * still fit. Unknown types fall back to a binary stream.
	 */
	public RdbmsColumnValue getDbColumnValue(String name, int index, int type) {
		switch (type) {
		case Types.BIT: // -7
		case Types.TINYINT: // -6
		case Types.INTEGER: // 4
		case Types.SMALLINT: // 5
			return new RdbmsIntColumnValue(name, index);
		case Types.BIGINT: // -5
		case Types.NULL: // 0
		case Types.CHAR: // 1
		case Types.NUMERIC: // 2
		case Types.DECIMAL: // 3
		case Types.FLOAT: // 6
		case Types.REAL: // 7
		case Types.DOUBLE: // 8
		case Types.VARCHAR: // 12
			return new RdbmsStringColumnValue(name, index);
		// Long text and CLOB are read as plain strings here, not streams.
		case Types.LONGVARCHAR: // -1
		case Types.CLOB: // 2005
			return new RdbmsStringColumnValue(name, index);
		case Types.DATE: // 91
		case Types.TIME: // 92
		case Types.TIMESTAMP: // 93
			return new RdbmsDateColumnValue(name, index);
		default:
			return new RdbmsBinaryStreamColumnValue(name, index);
		}
	}

	/**
	 * Zero: fetchCriteria discards no leading rows.
	 */
	public int getRowSkip() {
		return 0;
	}

}
