/*
 * Matches any driver name containing MYSQL in any case, and names itself "mysql".
 */
package aiur.forge.rdbms.driver;

public class MySQLDriver extends RdbmsDriver {
	public boolean match(String drivername) {
		if(drivername.toUpperCase().indexOf("MYSQL") > -1) return true;
		return false;
	}
	
	public String toString(){
		return "mysql";
	}
}
