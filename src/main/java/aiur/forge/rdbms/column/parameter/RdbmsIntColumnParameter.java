/*
 * Holds a primitive int as a named, indexed column parameter, given at construction.
 */
package aiur.forge.rdbms.column.parameter;

public class RdbmsIntColumnParameter extends RdbmsColumnParameter {
	private int value;

	public RdbmsIntColumnParameter(String name, int index, int value) {
		super(name, index);
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}
}
