/*
 * Orders Stop objects by ascending integer stop sequence.
 */
package com.priralor.di.integration;

import com.priralor.di.integration.xml.Stop;

import java.util.Comparator;

public class StopSeqListComparator implements Comparator<Stop> {

	public int compare(Stop o1, Stop o2) {

		// Sequences 2 and 5 give -1, and equal sequences give 0. A null getStopSeq throws
		// NullPointerException at intValue.
		return o1.getStopSeq().intValue() < o2.getStopSeq().intValue() ? -1
				: o1.getStopSeq().intValue() > o2.getStopSeq().intValue() ? 1 : 0;
	}

}
