/*
 * A spinner entry for a daily quota in minutes, shown as h:mm (95 gives "1:35"), or "--" when the
 * value is zero or negative.
 */
package com.garvivel.kids.settings;

class QuotaOption {

	public final int minutes;

	QuotaOption(int minutes) {
		this.minutes = minutes;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return minutes <= 0 ? "--" : String.format("%d:%02d", minutes / 60, minutes % 60);
	}

}
