package sketch.tool.draw;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Formats the current time as short names. The time is read once, in the constructor, so every
 * call returns the same name until print changes the calendar.
 */
public class DrawTime { 
	Calendar calendar = null;

	public DrawTime() { 
	    // obtain all available time zone IDs for milliseconds for 9 hour (GMT +9:00)
		// 9 hour = 9 * 60 * 60 * 1000
		int milliOffset = 9 * 60 * 60 * 1000;
		String[] zoneIDs = TimeZone.getAvailableIDs(milliOffset);
		// If no zone has this offset, calendar stays null. Only print checks for that.
		if (zoneIDs.length == 0) {
		    // time zone is not supported
		    return;
		} // if 
		// Only the raw +9 hour offset is used, so there are no daylight saving rules and
		// DST_OFFSET is always 0. The first matching ID only names the zone.
		SimpleTimeZone pdt = new SimpleTimeZone(milliOffset, zoneIDs[0]);
		calendar = new GregorianCalendar(pdt);
		Date trialTime = new Date();
		calendar.setTime(trialTime);
	} // DrawTime
	
	/** return the last two digits of i, zero padded */
	String intToString(int i) {
		String msg = "0" + String.valueOf(i);
		int len = msg.length();
		return msg.substring( len - 2,len);
	} // intToString

	/** return single UPPER case character for month
	 * Jan -> 1 
	 * ...
	 * Sep -> 9
	 * Oct -> O
	 * Nov -> N
	 * Dec -> D
	 * */
	String intToMonthString(int i) {
		String result;
		if (i >= 1 && i < 10) {
			String msg = "0" + String.valueOf(i);
			int len = msg.length();
			result = msg.substring(len - 1, len);
		} else if (i == 10) {
			result = "O";
		} else if (i == 11) {
			result = "N";
		} else if (i == 12) {
			result = "D";
		} else {
			result = "X";
		}
		return result;		
	} // intToMonthString
	
    /**
     * generate human readable unique name
     * output = YYMDD_HHMMSS
     * YY = last two digits of year e.g. 06
     * M = month (1-9 O N D)
     * DD = date (01 - 31)
     * HH = hour (00 - 23)
     * MM = minute (00 - 59)
     * SS = second (00 - 59)
     * @return generated name
     */
	public String genName() {
		String month = "" + intToString(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so October (9) becomes 10 and maps to "O".
		month += intToMonthString(calendar.get(Calendar.MONTH)+1); // 0->1
		month += intToString(calendar.get(Calendar.DATE)) + "_";
		month += intToString(calendar.get(Calendar.HOUR_OF_DAY));
		month += intToString(calendar.get(Calendar.MINUTE));
		month += intToString(calendar.get(Calendar.SECOND));
		return month;
	} // genName

	/**
	 * generate human readable name with minimum info
	 *
	 * generate unique name like  
	 * output = HHMMSS
	 * HH = hour 00 to 23
	 * MM = minute 00 to 59
	 * SS = sec 00 to 59
	 * @return name e.g. 140312
	 */
	public String genSimpleName() {
		String month = "" + intToString(calendar.get(Calendar.HOUR_OF_DAY));
		month += intToString(calendar.get(Calendar.MINUTE));
		month += intToString(calendar.get(Calendar.SECOND));
		return month;
	} // genSimpleName
		
	public void print() {
		if (calendar == null) return;
		System.out.println("ERA: " + calendar.get(Calendar.ERA)); 
		System.out.println("YEAR: " + calendar.get(Calendar.YEAR)); 
		System.out.println("MONTH: " + calendar.get(Calendar.MONTH)); 
		System.out.println("DATE: " + calendar.get(Calendar.DATE)); 
		System.out.println("DAY_OF_MONTH: " + calendar.get(Calendar.DAY_OF_MONTH)); 
		System.out.println("DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR)); 
		System.out.println("DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK)); 
		System.out.println("DAY_OF_WEEK_IN_MONTH: "+ calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)); 
		System.out.println("AM_PM: " + calendar.get(Calendar.AM_PM)); 
		System.out.println("HOUR: " + calendar.get(Calendar.HOUR)); 
		System.out.println("HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY)); 
		System.out.println("MINUTE: " + calendar.get(Calendar.MINUTE)); 
		System.out.println("SECOND: " + calendar.get(Calendar.SECOND)); 
		System.out.println("MILLISECOND: " + calendar.get(Calendar.MILLISECOND)); 
		// Integer division cuts off partial hours, so +9:00 prints 9.
		System.out.println("ZONE_OFFSET: " + (calendar.get(Calendar.ZONE_OFFSET)/(60*60*1000))); // in hours 
		System.out.println("DST_OFFSET: " + (calendar.get(Calendar.DST_OFFSET)/(60*60*1000))); // in hours
	    System.out.println("Current Time, with hour reset to 3");
	    // With HOUR_OF_DAY cleared, HOUR together with the kept AM_PM decides the hour, so it
	    // becomes 3 or 15. This changes calendar for later genName calls as well.
	    calendar.clear(Calendar.HOUR_OF_DAY); // so doesn't override
	    calendar.set(Calendar.HOUR, 3);
		System.out.println("ERA: " + calendar.get(Calendar.ERA)); 
		System.out.println("YEAR: " + calendar.get(Calendar.YEAR)); 
		System.out.println("MONTH: " + calendar.get(Calendar.MONTH)); 
		System.out.println("WEEK_OF_YEAR: " + calendar.get(Calendar.WEEK_OF_YEAR)); 
		System.out.println("WEEK_OF_MONTH: " + calendar.get(Calendar.WEEK_OF_MONTH)); 
		System.out.println("DATE: " + calendar.get(Calendar.DATE)); 
		System.out.println("DAY_OF_MONTH: " + calendar.get(Calendar.DAY_OF_MONTH)); 
		System.out.println("DAY_OF_YEAR: " + calendar.get(Calendar.DAY_OF_YEAR)); 
		System.out.println("DAY_OF_WEEK: " + calendar.get(Calendar.DAY_OF_WEEK)); 
		System.out.println("DAY_OF_WEEK_IN_MONTH: "+ calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)); 
		System.out.println("AM_PM: " + calendar.get(Calendar.AM_PM)); 
		System.out.println("HOUR: " + calendar.get(Calendar.HOUR)); 
		System.out.println("HOUR_OF_DAY: " + calendar.get(Calendar.HOUR_OF_DAY)); 
		System.out.println("MINUTE: " + calendar.get(Calendar.MINUTE)); 
		System.out.println("SECOND: " + calendar.get(Calendar.SECOND)); 
		System.out.println("MILLISECOND: " + calendar.get(Calendar.MILLISECOND)); 
		System.out.println("ZONE_OFFSET: " + (calendar.get(Calendar.ZONE_OFFSET)/(60*60*1000))); // in hours 
		System.out.println("DST_OFFSET: " + (calendar.get(Calendar.DST_OFFSET)/(60*60*1000))); // in hours 
	} // print
	
	public static void main(String[] args) {
        DrawTime dt = new DrawTime();
        if (args.length < 0) {
        	System.out.println("too few parameters");
        } // if
        System.out.println(dt.genName());
	} // main
} // DrawTime
