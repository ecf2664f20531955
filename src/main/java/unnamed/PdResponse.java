package unnamed;

import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;

/**
 * Declares no members of its own; all state comes from AbstractPdResponse.
 */
public class PdResponse extends AbstractPdResponse {
	
	public PdResponse() {
		super();
	}
}
