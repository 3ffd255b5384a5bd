/*
 * Matches a driver name containing any one of four marker strings, and names itself "sqlserver".
 */
package aiur.forge.rdbms.driver;

public class MicrosoftDriver extends RdbmsDriver {

	public String toString(){
		return "sqlserver";
	}

	@Override
	public boolean match(String drivername) {
		// The name is upper-cased first, so every marker below is written in capitals.
		drivername = drivername.toUpperCase();
		if((drivername.indexOf("MICROSOFT SQL SERVER") < 0)
				&&(drivername.indexOf("SQLSERVER") < 0)
				&&(drivername.indexOf("I-NET UNA 2000") < 0)
				&&(drivername.indexOf("JTDS") < 0)
		)
			return false;
		else
			return true;
	}

}
