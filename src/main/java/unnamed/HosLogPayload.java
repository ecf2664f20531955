/*
 * Groups a run time string, a list of HosActivity entries and a two-level string map of rule
 * parameters under JsonKey names; the setters store the given references.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class HosLogPayload {

    @JsonKey(name = "RunInstantDTTM")
    private String runInstantTime;

    @JsonKey(name = "HOSLogs")
    private List<HosActivity> hosLogs;

    @JsonKey(name = "RuleParamsMap")
    private Map<String, Map<String, String>> ruleParamsMap;

    public void setRunInstantTime(String runInstantTime) {
        this.runInstantTime = runInstantTime;
    }

    public void setHosLogs(List<HosActivity> hosLogs) {
        this.hosLogs = hosLogs;
    }

    public void setRuleParamsMap(Map<String, Map<String, String>> ruleParamsMap) {
        this.ruleParamsMap = ruleParamsMap;
    }
}
