package com.garvivel.quota;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Helper for determining valid dates from a set of 'TimeRanges'.
 */
public class Schedule {
    
    /**
     * Ordered by start and disjoint, as the slot iterator yields them; the searches below stop at
     * the first range starting after the minute and rely on this order.
     */
    List<TimeRange> ranges;
    
    public Schedule(TimeSettings timeSettings) {
        ranges = new ArrayList<TimeRange>();
        // With slots disabled the list stays empty, so isAllowed is always false; with assertions
        // enabled construction fails instead.
        assert timeSettings.isSlotsEnabled();
        if (timeSettings.isSlotsEnabled()) {
            addRanges(timeSettings);
        }
    }
    
    /**
     * Returns the start of the next range, or the (wrapped) start of the range containing minute.
     * If minute is not before the last range end, returns the first range start + one week.
     * Assumes that the time slots are not always allowed.
     * @param minute must be strictly smaller than 1 week
     */
    private int nextBoundary(int minute) {
        assert !ranges.isEmpty() && !isAlwaysOn();
        final int lastEnd = lastEnd();
        if (lastEnd <= minute) {
            // Past the last end, the next start is next week's first one, e.g. first start 480
            // gives 10560, which setCalendarToMinute puts in the following week.
            return ranges.get(0).start + (60 * 24 * 7);
        } else {
            for (TimeRange r : ranges) {
                if (r.start > minute) {
                    return r.start;
                }
                // Inside r, its own start is returned, moved back into last week when r continues
                // a range ending at Saturday midnight.
                if (r.end > minute) {
                    return wrappedStart(r);
                }
            }
        }
        // Unreachable: lastEnd > minute means some range ends after minute.
        throw new AssertionError("fast path should have already handle this case");
    }

    /**
     * Converts from (day of week, hour, minute) to absolute minutes in a week starting at 0 = Sunday. Hour and minute must be encoded in a 24-hour clock.
     */
    public static int toWeekMinute(int day, int hour, int minute) {
        // Day 1 is Sunday, as in Calendar.DAY_OF_WEEK; e.g. Monday (2) 08:30 gives 30 + 480 + 1440
        // = 1950.
        return minute + (60 * hour) + ((day - 1)) * 60 * 24; // day is 1-based
    }
    
    private int nextTransition(int currentWeekMinute, boolean allowed) {
        assert currentWeekMinute < (60 * 24 * 7);
        if (allowed) {
            return nextBoundary(currentWeekMinute);
        } else {
            return previousEnd(currentWeekMinute);
        }
    }
    
    private int wrappedStart(TimeRange r) {
        // A range starting at 0 and a last range ending at 10080 form one span across Sunday
        // midnight; its start is then negative, e.g. last 9960..10080 gives -120.
        if (r.start == 0) {
            TimeRange last = ranges.get(ranges.size() - 1);
            if (last.end == (60 * 24 * 7)) {
                return last.start - (60 * 24 * 7);
            }
        }
        return r.start;
    }

    public static int weekMinuteOf(Calendar c) {
        Weekday day = Weekday.fromNumber(c.get(Calendar.DAY_OF_WEEK));
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        return toWeekMinute(day.day, hour, minute);
    }

    private void addRanges(Iterable<TimeRange> newRanges) {
        for (TimeRange r : newRanges) {
            ranges.add(r);
        }
    }

    /**
     * The calendar's first day of week must be Sunday.
     */
    private void setCalendarToMinute(Calendar c, int weekMinute) {
        // DAY_OF_WEEK is resolved within the week that starts on the first day, so a Sunday start
        // keeps the week shifts below aligned.
        assert c.getFirstDayOfWeek() == Calendar.SUNDAY;
        int absMinute;
        final int weekDay;
        // Out-of-week minutes move the calendar a week: -120 gives last week's Saturday 22:00,
        // 10560 gives next week's Sunday 08:00.
        if (weekMinute < 0) {
            absMinute = weekMinute + 10080;
            weekDay = (absMinute / (24 * 60)) + 1;
            c.add(Calendar.WEEK_OF_YEAR, -1);
        } else if (weekMinute >= 10080) {
            c.add(Calendar.WEEK_OF_YEAR, 1);
            absMinute = weekMinute - 10080;
            weekDay = (absMinute / (24 * 60)) + 1;
        } else {
            absMinute = weekMinute;
            weekDay = (absMinute / (24 * 60)) + Calendar.SUNDAY;
        }
        c.set(Calendar.DAY_OF_WEEK, weekDay);
        final int minutes = absMinute % (24 * 60);
        final int hours = minutes / 60;
        int mins = minutes - (hours * 60);

        c.set(Calendar.MINUTE, mins);
        c.set(Calendar.HOUR_OF_DAY, hours);

    }

    private boolean isAlwaysOn() {
        // True only for one range spanning all 10080 minutes; callers check it first because the
        // boundary searches assume a gap exists.
        return ranges.size() == 1 && ranges.get(0).duration() == 7 * 24 * 60;
    }

    private int lastEnd() {
        assert !ranges.isEmpty();
        return ranges.get(ranges.size() - 1).end;
    }

    /**
     * Returns the (wrapped) end of the range containing minute, otherwise the previous range end.
     * When there is no previous end, returns the last range end - 1 week.
     * Assumes that this schedule is not always on.
     * 
     * @param minute must be strictly smaller than one week
     */
    private int previousEnd(int minute) {
        assert !ranges.isEmpty() && !isAlwaysOn();
        final int lastEnd = lastEnd();
        if (lastEnd <= minute) {
            return lastEnd;
        } else {
            // Before the first range ends, the previous end is last week's final end, e.g. last
            // end 9000 gives -1080.
            int previous = lastEnd - (60 * 24 * 7);
            for (TimeRange r : ranges) {
                if (r.start > minute) {
                    return previous;
                }
                if (r.end > minute) {
                    return wrappedEnd(r);
                }
                previous = r.end;
            }
            throw new AssertionError("fast path should have already handle this case");
        }
    }

    /**
     * Converts a timestamp to minutes in its week.
     * @param timeMs in UTC millisecs since epoch
     * @param timeZone time zone to use
     * @return minutes of timestamp in current week (0-10080) 
     */
    public static int weekMinuteAt(long timeMs, TimeZone timeZone) {
        Calendar calendar = new GregorianCalendar(timeZone);
        calendar.setTimeInMillis(timeMs);
        return weekMinuteOf(calendar);
    }    

    private int wrappedEnd(TimeRange r) {
        // A range ending at 10080 runs on into a first range starting at 0; the end then lies next
        // week, e.g. first 0..120 gives 10200.
        if (r.end == (60 * 24 * 7)) {
            TimeRange first = ranges.get(0);
            if (first.start == 0) {
                return first.end + (60 * 24 * 7);
            }
        }
        return r.end;
    }

    /**
     * Find the TimeRange that contains given minute in week.
     * @param weekMinute must be between min and max of a TimeRange to match
     * @return null if not found
     */
    private TimeRange rangeAt(int weekMinute) {
        for (TimeRange r : ranges) {
            // Ends are exclusive, so a minute equal to r.end is outside r; sorted order lets the
            // search stop at the first later start.
            if (r.start > weekMinute) {
                return null;
            }
            if (r.end > weekMinute) {
                return r;
            }
        }
        return null;
    }

    /**
     * Finds the time of the next schedule transition.
     * 
     * @param timeMs current time in (absolute) millis
     * @return 0 or Long.MAX_VALUE if there are no ranges or the schedule is always on, timeMs if the transition is now,
     * or the absolute milli time of the transition
     */
    public long nextAllowedTime(long timeMs, TimeZone timeZone, boolean allowed) {
        if (ranges.isEmpty()) {
            // no ranges: never allowed
            return allowed ? Long.MAX_VALUE : 0;
        }
        if (isAlwaysOn()) {
            return allowed ? 0 : Long.MAX_VALUE;
        }

        Calendar calendar = new GregorianCalendar(timeZone);
        // Required by setCalendarToMinute; seconds and millis are cleared so a moved result lands
        // on a whole minute.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTimeInMillis(timeMs);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int weekMinute = weekMinuteOf(calendar);
        int nextTransition = nextTransition(weekMinute, allowed);
        // Returns timeMs itself, seconds included, when the boundary is the current minute.
        if (nextTransition == weekMinute) {
            // transition is now, so time doesn't change
            return timeMs;
        } else {
            // move calendar to nextTransition
            setCalendarToMinute(calendar, nextTransition);
            return calendar.getTimeInMillis();
        }
    }

    /**
     * Calculates if given time (in UTC ms from epoch) is allowed for current schedule.
     * @return true if timeMs is within schedule
     */
    public boolean isAllowed(long timeMs, TimeZone timeZone) {
        if (isAlwaysOn()) {
            return true;
        }
        if (ranges.isEmpty()) {
            return false;
        }
        int weekMinute = weekMinuteAt(timeMs, timeZone);
        return rangeAt(weekMinute) != null;
    }
    
    
}
