package aiur.forge.rdbms.protocol;

import aiur.forge.rdbms.column.parameter.RdbmsColumnParameter;
import aiur.forge.util.StringUtil;

/**
 * The parts of a paged select. The from and clause getters hold their keyword and end in a space,
 * so they can be joined as they stand; an absent (null or empty) clause gives "".
 */
public class RdbmsPagingQuery {
	private String[] columns;
	private String from;
	private String where;
	private RdbmsColumnParameter[] whereSet;
	private String group;
	private String order;
	private int start;
	private int scale;

	/**
	 * @param columns  select items, such as "NAME" or "A.NAME AS NM"
	 * @param from     the tables, without FROM
	 * @param where    the condition, without WHERE; its placeholders are bound from whereSet
	 * @param whereSet the where clause's parameters, or null
	 * @param group    the grouping, without GROUP BY
	 * @param order    the ordering, without ORDER BY
	 * @param start    the page's first row, counted from 1
	 * @param scale    rows in a page
	 */
	public RdbmsPagingQuery(String[] columns, String from, String where, RdbmsColumnParameter[] whereSet,
			String group, String order, int start, int scale) {
		this.columns = columns;
		this.from = from;
		this.where = where;
		this.whereSet = whereSet;
		this.group = group;
		this.order = order;
		this.start = start;
		this.scale = scale;
	}

	private static String clause(String keyword, String body) {
		return (body == null || body.length() == 0) ? "" : keyword + " " + body + " ";
	}

	public String[] getColumns(){
		return columns;
	}

	public String getSelectSet(){
		return StringUtil.format(columns, ',');
	}

	public String getFromSet(){
		return clause("FROM", from);
	}

	public String getWhereString(){
		return clause("WHERE", where);
	}

	public String getGroupString(){
		return clause("GROUP BY", group);
	}

	public String getOrderString(){
		return clause("ORDER BY", order);
	}

	public RdbmsColumnParameter[] getWhereSet(){
		return whereSet;
	}

	public int getStart(){
		return start;
	}

	public int getScale(){
		return scale;
	}
}
