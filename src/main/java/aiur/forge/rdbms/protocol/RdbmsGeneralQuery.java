package aiur.forge.rdbms.protocol;

import aiur.forge.rdbms.column.parameter.RdbmsColumnParameter;

/**
 * An SQL text and the parameters bound to its placeholders; parameters may be null when it has
 * none.
 */
public class RdbmsGeneralQuery {
	private String query;
	private RdbmsColumnParameter[] parameters;

	public RdbmsGeneralQuery(String query, RdbmsColumnParameter[] parameters) {
		this.query = query;
		this.parameters = parameters;
	}

	public String getQuery(){
		return query;
	}

	public RdbmsColumnParameter[] getParameters(){
		return parameters;
	}
}
