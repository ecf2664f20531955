/*
 * Builds a fixed sample rule-engine response, prints it as JSON and returns it. The ApiResponse
 * carries result code "00", a payload with the limits from buildLimits, and three HosEvent
 * entries.
 */
package com.priralor.di.app.json.hos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ApiResponse;
import unnamed.HosEvent;
import unnamed.JsonUtils;
import unnamed.ResponsePayload;

public class RuleEngineOutputCreator{

	public static void main(String[] args){
		buildOutput();
	}

	public static ApiResponse buildOutput(){
		ApiResponse hop = new ApiResponse();
		hop.setResultCode("00");
		hop.setErrorMessage("No Error");
		ResponsePayload resonsePayload = new ResponsePayload();
		resonsePayload.setCircleInputs(buildLimits());
		List<HosEvent> events = new ArrayList<>();
		// x runs from 0 to 2, so the second and third arguments go from "dd0"/"ddd0" up to
		// "dd2"/"ddd2".
		for(int x=0;x<3;x++){
			events.add(HosEvent.create("d", "dd"+x, "ddd"+x));
		}
		resonsePayload.setHosEvents(events);
		hop.setResponse(resonsePayload);
		System.out.println("dd:"+JsonUtils.toJson(hop));
		return hop;
	}

	/**
	 * Hour limits are stored as seconds: 8 h is 28800, 11 h is 39600, 14 h is 50400 and 60 h is
	 * 216000. RelPauseDrivingIn is a raw 111, and its repeated puts leave a single entry, so the
	 * map has five keys.
	 */
	private static Map<String,Long> buildLimits(){
		Map<String,Long> limits = new HashMap<>();
		limits.put("DrvHrsBeforeBrk", TimeUnit.HOURS.toSeconds(8));
		limits.put("MaxDutyDrvHrs", TimeUnit.HOURS.toSeconds(11));
		limits.put("DutyWindowHrs", TimeUnit.HOURS.toSeconds(14));
		limits.put("MaxWkDrvHrs", TimeUnit.HOURS.toSeconds(60));
		limits.put("RelPauseDrivingIn", 111L);
		limits.put("RelPauseDrivingIn",111L);
		limits.put("RelPauseDrivingIn",111L);
		limits.put("RelPauseDrivingIn",111L);
		return limits;
	}

}
