/*
 * Matches any driver name containing ORACLE in any case, and names itself "oracle".
 */
package aiur.forge.rdbms.driver;

public class OracleDriver extends RdbmsDriver {
	public boolean match(String drivername){ 
		return drivername.toUpperCase().indexOf("ORACLE") > -1;
	}

	public String toString(){
		return "oracle";
	}
}
