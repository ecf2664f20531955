/*
 * Holds five maps of WorkRequestJobInfo entries: primary and secondary pickups and drops, plus
 * unassigned stops. Callers fill the maps through the setters, which keep the passed maps
 * themselves, then read display lists from the getters. Each getter sorts map values with
 * WorkRequestJobInfo.compareTo and ignores the keys. Null and empty maps are treated alike and
 * contribute nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class JobStopGroups {
	private LinkedHashMap<String, WorkRequestJobInfo> primaryPickups;
	private LinkedHashMap<String, WorkRequestJobInfo> unassignedStops;
	private LinkedHashMap<String, WorkRequestJobInfo> primaryDrops;
	private LinkedHashMap<String, WorkRequestJobInfo> secondaryPickups;
	private LinkedHashMap<String, WorkRequestJobInfo> secondaryDrops;

	public JobStopGroups() {
	
	}

	public void setPrimaryPickups(
			LinkedHashMap<String, WorkRequestJobInfo> primaryPickups) {
		this.primaryPickups = primaryPickups;
	}

	public void setUnassignedStops(
			LinkedHashMap<String, WorkRequestJobInfo> unassignedStops) {
		this.unassignedStops = unassignedStops;
	}

	public void setPrimaryDrops(
			LinkedHashMap<String, WorkRequestJobInfo> primaryDrops) {
		this.primaryDrops = primaryDrops;
	}

	public void setSecondaryPickups(
			LinkedHashMap<String, WorkRequestJobInfo> secondaryPickups) {
		this.secondaryPickups = secondaryPickups;
	}

	public void setSecondaryDrops(
			LinkedHashMap<String, WorkRequestJobInfo> secondaryDrops) {
		this.secondaryDrops = secondaryDrops;
	}

	/**
	 * Builds pickups then drops, each group headed by a fresh entry with sequence 1 and stop
	 * number 1 for pickups or 4 for drops. These headers have no date and no riders. Example: two
	 * pickups and three drops give seven entries: header, two pickups, header, three drops.
	 */
	public List<WorkRequestJobInfo> getPrimaryStops() {
		List<WorkRequestJobInfo> list = new ArrayList<WorkRequestJobInfo>();
		
		if (this.primaryPickups != null && this.primaryPickups.size() > 0) {
			
			ArrayList<WorkRequestJobInfo> pickups = new ArrayList<WorkRequestJobInfo>(
					this.primaryPickups.values());
			// Collections.sort is stable, so entries that compare equal keep their map insertion
			// order. Entries sharing the same non-null date must each hold a rider, because the
			// tie-break reads the first rider's stop type.
			Collections.sort(pickups);
			WorkRequestJobInfo pickup = new WorkRequestJobInfo();
			pickup.setSequence(1);
			pickup.setStopNumber(1);
			list.add(pickup);
			list.addAll(pickups);
		}

		if (this.primaryDrops != null && this.primaryDrops.size() > 0) {
			ArrayList<WorkRequestJobInfo> drops = new ArrayList<WorkRequestJobInfo>(
					this.primaryDrops.values());
			Collections.sort(drops);
			WorkRequestJobInfo drop = new WorkRequestJobInfo();
			drop.setSequence(1);
			drop.setStopNumber(4);
			list.add(drop);
			list.addAll(drops);
		}
		return list;
	}

	/**
	 * Same layout as getPrimaryStops, built from the two secondary maps.
	 */
	public List<WorkRequestJobInfo> getSecondaryStops() {
		List<WorkRequestJobInfo> list = new ArrayList<WorkRequestJobInfo>();

		if (this.secondaryPickups != null && this.secondaryPickups.size() > 0) {
			ArrayList<WorkRequestJobInfo> pickups = new ArrayList<WorkRequestJobInfo>(
					this.secondaryPickups.values());
			Collections.sort(pickups);
			WorkRequestJobInfo pickup = new WorkRequestJobInfo();
			pickup.setSequence(1);
			pickup.setStopNumber(1);
			list.add(pickup);
			list.addAll(pickups);
		}

		if (this.secondaryDrops != null && this.secondaryDrops.size() > 0) {
			ArrayList<WorkRequestJobInfo> drops = new ArrayList<WorkRequestJobInfo>(
					this.secondaryDrops.values());
			Collections.sort(drops);
			WorkRequestJobInfo drop = new WorkRequestJobInfo();
			drop.setSequence(1);
			drop.setStopNumber(4);
			list.add(drop);
			list.addAll(drops);

		}
		return list;
	}

	/**
	 * Sorted unassigned entries, with no header entry.
	 */
	public List<WorkRequestJobInfo> getUnassignedStops() {
		List<WorkRequestJobInfo> list = new ArrayList<WorkRequestJobInfo>();

		if (this.unassignedStops != null && this.unassignedStops.size() > 0) {
			ArrayList<WorkRequestJobInfo> unassigned = new ArrayList<WorkRequestJobInfo>(
					this.unassignedStops.values());
			Collections.sort(unassigned);

			list.addAll(unassigned);
		}
		return list;
	}

	/**
	 * True exactly when getSecondaryStops would return a non-empty list.
	 */
	public boolean hasSecondaryStops() {
		if ((this.secondaryPickups != null && this.secondaryPickups.size() > 0)
				|| (this.secondaryDrops != null && this.secondaryDrops.size() > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * True exactly when getPrimaryStops would return a non-empty list.
	 */
	public boolean hasPrimaryStops() {
		if ((this.primaryDrops != null && this.primaryDrops.size() > 0)
				|| (this.primaryPickups != null && this.primaryPickups.size() > 0)) {
			return true;
		}
		return false;
	}

	public boolean hasUnassignedStops() {
		if (this.unassignedStops != null && this.unassignedStops.size() > 0) {
			return true;
		}
		return false;
	}
}
