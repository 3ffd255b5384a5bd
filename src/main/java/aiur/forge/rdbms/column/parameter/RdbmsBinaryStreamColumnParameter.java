/*
 * Holds a byte array as a named, indexed column parameter and returns the stored array itself.
 */
package aiur.forge.rdbms.column.parameter;

public class RdbmsBinaryStreamColumnParameter extends RdbmsColumnParameter{
	byte[] value;

	public RdbmsBinaryStreamColumnParameter(String name, int index, byte[] value) {
		super(name, index);
		this.value = value;
	}
	
	public byte[] getValue(){
		return value;
	}
}
