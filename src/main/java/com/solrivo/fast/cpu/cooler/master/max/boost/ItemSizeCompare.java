/*
 * Sorts RunningItem values by getS() in descending order: comparing 5 with 3 returns -1, so 5
 * comes first.
 */
package com.solrivo.fast.cpu.cooler.master.max.boost;

import java.util.Comparator;

public class ItemSizeCompare implements Comparator<RunningItem> {

	@Override
	public int compare(RunningItem lhs, RunningItem rhs) {

		if (lhs.getS() == rhs.getS()) {
			return 0;
		} else if (lhs.getS() < rhs.getS()) {
			return 1;
		} else {
			return -1;
		}
	}

}
