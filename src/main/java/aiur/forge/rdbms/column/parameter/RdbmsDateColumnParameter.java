/*
 * Holds a Timestamp for a named, indexed column parameter, given at construction or overwritten
 * from a result set.
 */
package aiur.forge.rdbms.column.parameter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class RdbmsDateColumnParameter extends RdbmsColumnParameter {
	private Timestamp value;

	public RdbmsDateColumnParameter(String name, int index, Timestamp value) {
		super(name, index);
		this.value = value;
	}
	
	/**
	 * Reads the column at the inherited index and replaces the constructor's value.
	 */
	public void set(ResultSet rs) throws SQLException{
		value = rs.getTimestamp(index);
	}
	
	public Timestamp getValue(){
		return value;
	}
}
