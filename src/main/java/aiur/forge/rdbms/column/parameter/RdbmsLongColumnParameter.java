/*
 * Holds a primitive long as a named, indexed column parameter, given at construction.
 */
package aiur.forge.rdbms.column.parameter;

public class RdbmsLongColumnParameter extends RdbmsColumnParameter{
	long value;

	public RdbmsLongColumnParameter(String name, int index, long value) {
		super(name, index);
		this.value = value;
	}
	
	public long getValue(){
		return value;
	}
}
