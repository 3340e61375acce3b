/* Stand-in for the TeeChart core (the bundled chart library's missing part), written from its callers. */
package com.steema.teechart.events;

import com.steema.teechart.DateTime;
import com.steema.teechart.styles.Calendar;

/** Lets a calendar's new date be changed before it is set. */
public interface DateTimeResolver {

	DateTime getDate(Calendar sender, DateTime value);
}
