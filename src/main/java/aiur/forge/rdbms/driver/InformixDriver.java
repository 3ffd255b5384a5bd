/*
 * Matches any driver name containing INFORMIX in any case, and names itself "informix".
 */
package aiur.forge.rdbms.driver;

public class InformixDriver extends RdbmsDriver {
	public boolean match(String driverName) {
		if(driverName.toUpperCase().indexOf("INFORMIX") > -1) return true;
		return false;
	}
	
	public String toString(){
		return "informix";
	}
}
