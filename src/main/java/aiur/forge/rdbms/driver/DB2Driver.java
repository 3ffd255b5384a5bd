/*
 * Matches any driver name containing DB2 in any case, and names itself "db2".
 */
package aiur.forge.rdbms.driver;

public class DB2Driver extends RdbmsDriver{
	public boolean match(String drivername) {
		if(drivername.toUpperCase().indexOf("DB2") > -1) return true;
		return false;
	}
	
	public String toString(){
		return "db2";
	}
}
