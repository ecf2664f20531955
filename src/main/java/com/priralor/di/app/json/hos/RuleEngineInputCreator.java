/*
 * Builds a fixed sample rule-engine input and checks that it survives JSON conversion. buildInput
 * fills a HosLogPayload with ten activity records for one driver. It stamps the payload with the
 * current GMT time through the shared dateFormat. It then attaches a rule map that buildRuleMap
 * makes from the distinct driver ids, using one buildDriverRules map per id. The payload is
 * serialized, parsed back and serialized again, and both JSON strings are printed for side-by-side
 * comparison.
 */
package com.priralor.di.app.json.hos;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import unnamed.HosActivity;
import unnamed.HosLogPayload;
import unnamed.JsonUtils;

public class RuleEngineInputCreator {
	/**
	 * The quoted hyphens and the Z are literal text, so an instant of 07:05:09 GMT gets a time
	 * part of "T07-05-09Z". This is the same shape as the activity timestamps below.
	 */
	public static String datePattern = "yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'";
	public static DateFormat dateFormat = new SimpleDateFormat(datePattern);
	static{
		// The Z is only a literal and does not mark the zone, so the formatter has to run in GMT.
		// Left on the JVM default zone, it would print local time that is still labelled Z.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	public static void main(String[] args){
		buildInput(null,null);
		
	}
	public static HosLogPayload buildInput(Integer appInput,String applicationId){
		HosLogPayload hop = new HosLogPayload();
		HosActivity hosActivity;
		List<HosActivity> hosLogs = new ArrayList<HosActivity>();
		Set<String> driverIds = new HashSet<>();
		
 		// The ten records share the driver id and the timestamps, and differ only in the second
 		// argument, which runs from 1 to 10.
 		for(int i=0; i<10; i++){
			hosActivity = HosActivity.create("10",(i+1), "US607PR",  "2015-03-03T19-40-15Z", "2015-03-03T19-40-15Z", "Exception",  "101");
			// Adding the same id ten times leaves the set with one element, so the rule map ends
			// up with a single driver entry.
			driverIds.add("US607PR");
			hosLogs.add(hosActivity);
		}
		hop.setRunInstantTime(dateFormat.format(new Date()));
		hop.setHosLogs(hosLogs);
		hop.setRuleParamsMap(buildRuleMap(driverIds));
		// The object is written, read back into a new HosLogPayload and written again. Identical
		// firstJSON and secondJSON output means every field round-trips.
		String firstJSON = JsonUtils.toJson(hop);
		System.out.println("firstJSON:"+firstJSON);
		HosLogPayload hop1 = (HosLogPayload) JsonUtils.fromJson(firstJSON, HosLogPayload.class);
		String secondJSON = JsonUtils.toJson(hop1);
		
		System.out.println("secondJSON:"+secondJSON);

		// The method returns the original payload, not the parsed copy hop1.
		return hop;
	}
	
	/**
	 * Gives each distinct driver id its own freshly built rule map. An empty set yields an empty
	 * map.
	 */
	private static Map<String,Map<String,String>> buildRuleMap(Set<String> driverIds){
		Map<String,Map<String,String>> rulesMap = new HashMap<String,Map<String,String>>();
		
		for(String driverId:driverIds){
			rulesMap.put(driverId, buildDriverRules(driverId));
		}
		
		return rulesMap;
	}
	
	
	/**
	 * Rule values are strings, and three keys map to null, which HashMap accepts. The second
	 * DutyWindowHrs put replaces the first with the same "14", so the map holds 16 entries.
	 */
	private static Map<String,String> buildDriverRules(String driverId){
		Map<String,String> driverRules = new HashMap<String,String>();
		driverRules.put("ConsWkDays", "7");
		driverRules.put("DrvHrsBeforeBrk", "8");
		driverRules.put("DutyWindowHrs", "14");
		driverRules.put("MaxAdvWthrDrvHrs", "2");
		driverRules.put("MaxDutyDrvHrs","11");
		driverRules.put("DutyWindowHrs","14");
		driverRules.put("MaxWkDrvHrs", "60");
		driverRules.put("MinBrkMnt", "30");
		driverRules.put("MinOffDutyHrs", "10");
		driverRules.put("MinRestartWkHrs","168");
		driverRules.put("MinScndRestHrs", "2");
		driverRules.put("MinSleeperHrs", "8");
		driverRules.put("OnDutyWaitRest",null);
		driverRules.put("WkRestartHrs","34");
		driverRules.put("WkRestartMaxTime",null);
		driverRules.put("WkRestartMinMaxDurNbr","2");
		driverRules.put("WkRestartMinTime",null);
		
		return driverRules;
	}

}
