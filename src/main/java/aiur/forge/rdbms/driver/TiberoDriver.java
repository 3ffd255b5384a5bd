/*
 * Matches any driver name containing TIBERO in any case, and names itself "tibero".
 */
package aiur.forge.rdbms.driver;

public class TiberoDriver  extends RdbmsDriver {
	public boolean match(String drivername){
		if(drivername.toUpperCase().indexOf("TIBERO") > -1) return true;
		return false;
	}
	
	public String toString(){
		return "tibero";
	}
}
