package aiur.forge.rdbms.column.parameter;

/**
 * A value bound to a placeholder, index being the placeholder's 1-based position.
 */
public abstract class RdbmsColumnParameter {
	protected String name;
	protected int index;

	public RdbmsColumnParameter(String name, int index) {
		this.name = name;
		this.index = index;
	}

	public int getIndex(){
		return index;
	}

	public void setIndex(int index){
		this.index = index;
	}
}
