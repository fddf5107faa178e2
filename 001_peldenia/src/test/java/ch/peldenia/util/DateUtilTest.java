/*
 * Checks DateUtil's formatting, date building, merging of date and time, and day counting.
 */
package ch.peldenia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void formatsExpiresAndMerges() {
		final Date date = DateUtil.toDate(2024, Calendar.MARCH, 5);
		assertEquals("20240305", DateUtil.formatANSI(date));
		// getDate counts years from 1900, so 124 gives the same day as toDate with 2024.
		assertEquals(DateUtil.formatANSI(date), DateUtil.formatANSI(DateUtil.getDate(124, Calendar.MARCH, 5)));
		final Date merged = DateUtil.mergeDateAndTime(date, 13, 7, 0, 0);
		assertEquals("202403051307", DateUtil.formatAsAnsiDateTime(merged));
		assertTrue(DateUtil.getTimeStamp().matches("\\d{8}_\\d{6}"));
		// now() is cut to the whole minute, so its milliseconds are a multiple of 60000.
		assertEquals(0, DateUtil.now().getTime() % 60000);
	}

	@Test
	void thirtyDaysFromMidnightLeaveThirtyDays() {
		final Date today = DateUtil.today();
		assertEquals(30, DateUtil.getDaysLeft(today, DateUtil.getExpire(today, 30)));
		assertEquals(0, DateUtil.getDaysLeft(today, DateUtil.getExpire(today, 0)));
		final Date evening = DateUtil.mergeDateAndTime(DateUtil.toDate(2024, Calendar.MAY, 1), 18, 0, 0, 0);
		final Date noon = DateUtil.mergeDateAndTime(DateUtil.toDate(2024, Calendar.MAY, 4), 12, 0, 0, 0);
		// May 1 at 18:00 to May 4 at 12:00 is 66 hours, 2.75 days, yet the count is 3: the partial
		// day is not cut off.
		assertEquals(3, DateUtil.getDaysLeft(evening, noon));
	}

}
