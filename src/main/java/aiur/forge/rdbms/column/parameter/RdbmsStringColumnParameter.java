/*
 * Holds a String as a named, indexed column parameter.
 */
package aiur.forge.rdbms.column.parameter;

public class RdbmsStringColumnParameter extends RdbmsColumnParameter {
	private String value;

	public RdbmsStringColumnParameter(String name, int index, String value) {
		super(name, index);
		this.value = value;
	}
	
	/**
	 * Stores a single char as a one-character string, so 'Y' becomes "Y".
	 */
	public RdbmsStringColumnParameter(String name, int index, char value) {
		this(name, index, String.valueOf(value));
	}
	
	public String getValue(){
		return value;
	}

}
