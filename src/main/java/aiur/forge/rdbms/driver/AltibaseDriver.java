/*
 * Matches any driver name containing ALTIBASE in any case, and names itself "altibase".
 */
package aiur.forge.rdbms.driver;

public class AltibaseDriver extends RdbmsDriver{
	public boolean match(String drivername){
		if(drivername.toUpperCase().indexOf("ALTIBASE") > -1)
			return true;
		return false;
	}
	
	public String toString(){
		return "altibase";
	}
}
