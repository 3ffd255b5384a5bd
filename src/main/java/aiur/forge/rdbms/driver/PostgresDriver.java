/*
 * Matches only names containing POSTGRESQL, so a name with just POSTGRES does not match.
 */
package aiur.forge.rdbms.driver;

public class PostgresDriver extends RdbmsDriver {
	public boolean match(String drivername){
		if(drivername.toUpperCase().indexOf("POSTGRESQL") > -1) return true; 
		return false;
	}

	public String toString(){
		return "postgres";
	}
}
