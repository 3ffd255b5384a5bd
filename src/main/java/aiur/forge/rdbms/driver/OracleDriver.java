package aiur.forge.rdbms.driver;

public class OracleDriver extends RdbmsDriver {
	/**
	 * Matches ORACLE anywhere in the name, in any case; null throws.
	 */
	public boolean match(String drivername){ 
		boolean match = drivername.toUpperCase().indexOf("ORACLE") > -1;
		return match;
	}

	public String toString(){
		return "oracle";
	}
}
