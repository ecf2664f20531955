/*
 * Holds one planned stop on a route: the stop's id and type, its trip, its position as text, a
 * planned arrival time with a code, a time lapse, the service start time, dead-head minutes and
 * miles, and the time back at the depot. All values are set and read only through plain accessors,
 * with no checks or conversions.
 */
package com.priralor.di.integration.route;

import java.util.Date;

public class RoutePlanDetailVO {
	/**
	 * Fields have no access modifier, so classes in the same package can read and write them
	 * directly, bypassing the setters.
	 */
	String stopId;
	String stopType;
	String tripId;
	/**
	 * The sequence is stored as text, not a number, and nothing here parses or checks it.
	 */
	String sequence;
	Date plannedETA;
	String etaCode;
	String timeLapse;
	Date serviceStartTime;
	/**
	 * Boxed Double, so an unset distance or duration stays null rather than 0.
	 */
	Double deadHeadMins;
	Double deadHeadMiles;
	Date returnToDepot;
	public String getStopType() {
		return stopType;
	}
	public void setStopType(String stopType) {
		this.stopType = stopType;
	}
	public String getStopId() {
		return stopId;
	}
	public void setStopId(String stopId) {
		this.stopId = stopId;
	}
	public String getTripId() {
		return tripId;
	}
	public void setTripId(String tripId) {
		this.tripId = tripId;
	}
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public Date getPlannedETA() {
		return plannedETA;
	}
	public void setPlannedETA(Date plannedETA) {
		this.plannedETA = plannedETA;
	}
	public String getEtaCode() {
		return etaCode;
	}
	public void setEtaCode(String etaCode) {
		this.etaCode = etaCode;
	}
	public String getTimeLapse() {
		return timeLapse;
	}
	public void setTimeLapse(String timeLapse) {
		this.timeLapse = timeLapse;
	}
	public Date getServiceStartTime() {
		return serviceStartTime;
	}
	public void setServiceStartTime(Date serviceStartTime) {
		this.serviceStartTime = serviceStartTime;
	}
	public Double getDeadHeadMins() {
		return deadHeadMins;
	}
	public void setDeadHeadMins(Double deadHeadMins) {
		this.deadHeadMins = deadHeadMins;
	}
	public Double getDeadHeadMiles() {
		return deadHeadMiles;
	}
	public void setDeadHeadMiles(Double deadHeadMiles) {
		this.deadHeadMiles = deadHeadMiles;
	}
	public Date getReturnToDepot() {
		return returnToDepot;
	}
	public void setReturnToDepot(Date returnToDepot) {
		this.returnToDepot = returnToDepot;
	}	
}
