/*
 * Holds a char array as a named, indexed column parameter and returns the stored array itself.
 */
package aiur.forge.rdbms.column.parameter;

public class RdbmsCharStreamColumnParameter extends RdbmsColumnParameter {
	private char[] value;

	public RdbmsCharStreamColumnParameter(String name, int index, char[] value) {
		super(name, index);
		this.value = value;
	}
	
	public char[] getValue(){
		return value;
	}
}
