/*
 * Formats millisecond timestamps given as decimal strings, using the default time zone, a
 * country-specific date pattern and a localized morning or afternoon marker. Also compares two
 * epoch times by calendar day.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;

import com.torveno.bkgrounderaser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

  private static boolean isMorning(String timestamp) {

    // The 24-hour field H makes the text before the first colon the hour, from 0 to 23; anything
    // below 12 counts as morning.
    SimpleDateFormat sf = new SimpleDateFormat("H:mm:s",Locale.CHINA);
    // A non-numeric timestamp throws NumberFormatException here, outside the try, and reaches the
    // caller.
    Date d = new Date(Long.valueOf(timestamp));
    boolean isMorning = false;

    try {
      String tr = sf.format(d);
      if (tr != null
          && Integer.valueOf(tr.substring(0, tr.indexOf(":"))) < 12)
        isMorning = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isMorning;
  }

  public static String formatTimestamp(Context context, String timestamp) {
    SimpleDateFormat sf = null;
    // Both patterns use the 12-hour h field and contain exactly one space, so replace() puts the
    // marker string between the date and the time.
    if (DeviceInfo.getCountry().contains("CN")) {
      sf = new SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5 h:mm:ss",Locale.CHINA);
    } else {
      sf = new SimpleDateFormat("yyyy-M-d h:mm:ss",Locale.CHINA);
    }
    Date d = new Date(Long.valueOf(timestamp));
    String tr = null;
    try {
      tr = sf.format(d);
      if (tr != null) {
        tr = isMorning(timestamp) ?
            tr.replace(" ", " " + context.getString(R.string.works_16)) :
            tr.replace(" ", " " + context.getString(R.string.works_17));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return tr;
  }

  public static boolean isDifferentDay(Context context, long time, long oldtime) {

    // Two times differ when their year-month-day strings in the default time zone differ, so 23:59
    // and 00:01 on the next day count as different.
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
    Date d = new Date(time);
    Date d2 = new Date(oldtime);
    boolean isDifferent = false;

    try {
      String tr_now = sf.format(d);
      String tr_old = sf.format(d2);
      if (!tr_now.equals(tr_old)) {
        isDifferent = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return isDifferent;
  }
}
