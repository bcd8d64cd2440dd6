package com.torlazo.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
* <p>Library for easy date usage</p>
*/
public class EasyDate {

  /**
   * All members are static, so the class is never instantiated.
   */
  private EasyDate() {
  }

  /**
   * <p>Used to request system date and time<br>
   * The result string do not have any format and can be used to for 
   * precessing purposes</p>
   * @return System date and local time in format HH:mm:ss DD/MM/YYYY
   */
  public static final String TimeDate() {
    return TimeDate(TimeZone.getDefault());
  }

  /**
   * <p>Used to request system date and time<br>
   * The result string do not have any format and can be used to for 
   * precessing purposes</p>
   * @param tz a TimeZone object
   * @return System date and time in format HH:mm:ss DD/MM/YYYY
   */
  public static final String TimeDate(TimeZone tz) {

        Calendar rightNow=Calendar.getInstance(tz);
        String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
        // Each field is padded to two digits: 7 becomes "07". HOUR_OF_DAY gives 0 to 23, so
        // midnight prints as "00".
        if (Hour.length()<2){
          Hour="0"+Hour;
        }
        String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
        if (Min.length()<2){
          Min="0"+Min;
        }
          String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
          if (Sec.length()<2){
            Sec="0"+Sec;
          }
          String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
          if (Day.length()<2){
            Day="0"+Day;
          }
          // Calendar MONTH is 0-based, so 1 is added to print January as "01".
          String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
          if (Month.length()<2){
            Month="0"+Month;
          }
          String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
          int ERA = rightNow.get(Calendar.ERA);
          // Calendar YEAR counts up from 1 in both eras, so the BC era is shown as a leading '-'
          // instead.
          if (ERA==GregorianCalendar.BC){
            Year = new String("-"+Year);
          }

          return new String(Hour+":"+Min+":"+Sec+" "+Day+"/"+Month+"/"+Year);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * The result string is used for messages logs<br>
   * Format 'YYYYMMDD HHmmss'</p>
   * @return System date and time in format YYYYMMDD HHmmss
   */
  public static final String LogDateTime() {
    return LogDateTime(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * The result string is used for messages logs<br>
   * Format 'YYYYMMDD HHmmss'</p>
   * @param tz a TimeZone object
   * @return System date and time in format YYYYMMDD HHmmss
   */
  public static final String LogDateTime(TimeZone tz) {
    Calendar rightNow=Calendar.getInstance(tz);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }
    return new String(Year+Month+Day+" "+Hour+Min+Sec);
  }

  /**
   * <p>Used to request System date in a especial format<br>
   * Format 'YYMMDD'</p>
   * @return System date in format YYMMDD
   */
  public static final String FileDate() {
    return FileDate(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date in a especial format<br>
   * Format 'YYMMDD'</p>
   * @param tz a TimeZone object
   * @return System date in format YYMMDD
   */
  public static final String FileDate(TimeZone tz) {
    Calendar rightNow=Calendar.getInstance(tz);
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    // The two-digit year keeps only the last two digits: 2024 gives "24", and year 5 is padded to
    // "05". The era is not checked, so a BC year prints with no sign.
    while (Year.length()<2){
      Year="0"+Year;
    }
    if (Year.length()>2){
      Year=Year.substring(Year.length()-2,Year.length());
    }
    return new String(Year+Month+Day);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYYMMDDHHmmss</p>
   * @return System date and time in format YYYYMMDDHHmmss
   */
  public static final String TransactionDateTime() {
    return TransactionDateTime(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYYMMDDHHmmss</p>
   * @param tz a TimeZone object
   * @return System date and local time in format YYYYMMDDHHmmss
   */
  public static final String TransactionDateTime(TimeZone tz) {
    Calendar rightNow=Calendar.getInstance(tz);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    // The year is forced to exactly four digits: year 44 gives "0044", and 12345 keeps "2345". The
    // '-' for BC is added after this, so BC years give five characters, for example "-0044".
    while (Year.length()<4){
      Year="0"+Year;
    }
    if(Year.length()>4){
      Year=Year.substring(Year.length()-4,Year.length());
    }
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    return new String(Year+Month+Day+Hour+Min+Sec);

  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYYMMDDHHmmss</p>
   * @param when Millis to acquire time
   * @return Time in format YYYYMMDDHHmmss
   */
  public static final String TransactionDateTimeAt(long when) {
    return TransactionDateTimeAt(when,TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYYMMDDHHmmss</p>
   * @param when Millis to acquire time
   * @param tz TimeZone
   * @return Time in format YYYYMMDDHHmmss
   */
  public static final String TransactionDateTimeAt(long when, TimeZone tz) {
    // The zone is set on the Calendar before the instant, and the fields below are then read in tz
    // rather than in the default zone.
    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    Date w=new Date(when); 
    rightNow.setTime(w);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    // The year is forced to exactly four digits before the BC '-' is added. Year 7 gives "0007",
    // and a year of more than four digits keeps only its last four.
    while (Year.length()<4){
      Year="0"+Year;
    }
    if(Year.length()>4){
      Year=Year.substring(Year.length()-4,Year.length());
    }
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    return new String(Year+Month+Day+Hour+Min+Sec);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTime() {
    return ISODateTime(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param tz TimeZone
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTime(TimeZone tz) {
    return ISODateTimeAt(System.currentTimeMillis(),tz);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param when Millis to acquire time
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTimeAt(long when) {
    return ISODateTimeAt(when,TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param when Millis to acquire time
   * @param tz TimeZone
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTimeAt(long when,TimeZone tz) {
    return ISODateTimeAt(when,tz,true);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param when Millis to acquire time
   * @param tz TimeZone
   * @param offset If TRUE, will place the offset time
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTimeAt(long when,TimeZone tz,boolean offset) {
    return ISODateTimeAt(new Date(when),tz,offset);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param w Date object containing the time to format
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTimeAt(Date w) {
    // A null Date gives null here rather than an exception.
    if (w==null) {
      return null;
    }
    return ISODateTimeAt(w,TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param w Date object containing the time to format
   * @param tz TimeZone
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTimeAt(Date w,TimeZone tz) {
    if (w==null) {
      return null;
    }
    return ISODateTimeAt(w,tz,true);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYY-MM-DD HH:mm:ss</p>
   * @param w Date object containing the time to format
   * @param tz TimeZone
   * @param offset If TRUE, will place the offset time
   * @return Time in format YYYY-MM-DD HH:mm:ss
   */
  public static final String ISODateTimeAt(Date w,TimeZone tz,boolean offset) {
    // A null Date gives null, while the long overloads always build a Date and never return null.
    if (w==null) {
      return null;
    }
    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    rightNow.setTime(w);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    // The year is not padded, so years under 1000 print with fewer digits. Calendar YEAR is always
    // positive and the era decides the '-' sign.
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    // ZONE_OFFSET and DST_OFFSET are each in milliseconds and are cut to seconds before they are
    // added, so the offset includes daylight saving at this instant. For example, a -3:30 zone
    // gives -12600 seconds and prints "-03:30", and +5:45 gives 20700 seconds and prints "+05:45".
    int offseconds=(rightNow.get(Calendar.ZONE_OFFSET)/1000)+(rightNow.get(Calendar.DST_OFFSET)/1000);
    String offstr="+";
    // The sign is taken off first so that the division and modulo below work on a positive number.
    // Java's % keeps the sign of the dividend, which would otherwise give negative minutes.
    if (offseconds<0){
      offseconds=-offseconds;
      offstr="-";
    }
    int exphour=offseconds/3600;
    int expmin=(offseconds%3600)/60;
    String exhours=new String(String.valueOf(exphour));
    String exminutes= new String(String.valueOf(expmin));
    if (exphour<10){exhours = "0"+exhours;}
    if (expmin<10){exminutes = "0"+exminutes;}

    // When offset is false, the zone is still used to compute the fields, but the "+HH:mm" suffix
    // is left off.
    if(offset){
      return new String(Year+"-"+Month+"-"+Day+" "+Hour+":"+Min+":"+Sec+offstr+exhours+":"+exminutes);
    }
    else{
      return new String(Year+"-"+Month+"-"+Day+" "+Hour+":"+Min+":"+Sec);
    }
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used on formated texts</p>
   * @return System date and local time in format HH:mm:ss DD/MM/YYYY
   */
  public static final String LocalTimeDate() {
    return LocalTimeDate(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used on formated texts</p>
   * @param tz a TimeZone object
   * @return System date and time in format HH:mm:ss DD/MM/YYYY
   */
  public static final String LocalTimeDate(TimeZone tz) {

        Calendar rightNow=Calendar.getInstance(tz);
        String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
        if (Hour.length()<2){
          Hour="0"+Hour;
        }
        String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
        if (Min.length()<2){
          Min="0"+Min;
        }
          String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
          if (Sec.length()<2){
            Sec="0"+Sec;
          }
          String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
          if (Day.length()<2){
            Day="0"+Day;
          }
          String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
          if (Month.length()<2){
            Month="0"+Month;
          }
          String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
          int ERA = rightNow.get(Calendar.ERA);
          if (ERA==GregorianCalendar.BC){
            Year = new String("-"+Year);
          }

          // The offset is built the same way as in ISODateTimeAt: zone plus daylight saving, in
          // seconds, with the sign split off before hours and minutes are taken.
          int offseconds=(rightNow.get(Calendar.ZONE_OFFSET)/1000)+(rightNow.get(Calendar.DST_OFFSET)/1000);
          String offstr="+";
          if (offseconds<0){
            offseconds=-offseconds;
            offstr="-";
          }
          int exphour=offseconds/3600;
          int expmin=(offseconds%3600)/60;
          String exhours=new String(String.valueOf(exphour));
          String exminutes= new String(String.valueOf(expmin));
          if (exphour<10){exhours = "0"+exhours;}
          if (expmin<10){exminutes = "0"+exminutes;}

          // The output looks like "14:07:09 05/03/2024 (GMT +01:00)". Unlike ISODateTimeAt, the
          // offset is always included.
          return new String(Hour+":"+Min+":"+Sec+" "+Day+"/"+Month+"/"+Year+" (GMT "+offstr+exhours+":"+exminutes+")");
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used on formated texts</p>
   * @return System date and local time in format HH:mm:ss
   */
  public static final String ShortTime() {
    return ShortTime(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used on formated texts</p>
   * @param tz a TimeZone object
   * @return System date and time in format HH:mm:ss
   */
  public static final String ShortTime(TimeZone tz) {

        Calendar rightNow=Calendar.getInstance(tz);
        String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
        if (Hour.length()<2){
          Hour="0"+Hour;
        }
        String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
        if (Min.length()<2){
          Min="0"+Min;
        }
          String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
          if (Sec.length()<2){
            Sec="0"+Sec;
          }

          return new String(Hour+":"+Min+":"+Sec);
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used for processing</p>
   * @return System date and local time in format HHmmss
   */
  public static final String PlainTime() {
    return PlainTime(TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used for processing</p>
   * @param tz a TimeZone object
   * @return System date and time in format HHmmss
   */
  public static final String PlainTime(TimeZone tz) {

        Calendar rightNow=Calendar.getInstance(tz);
        String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
        if (Hour.length()<2){
          Hour="0"+Hour;
        }
        String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
        if (Min.length()<2){
          Min="0"+Min;
        }
          String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
          if (Sec.length()<2){
            Sec="0"+Sec;
          }

          return new String(Hour+Min+Sec);
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used on formated texts</p>
   * @param when Millis to acquire time
   * @return System date and local time in format HH:mm:ss DD/MM/YYYY
   */
  public static final String TimeDateAt(long when) {
    return TimeDateAt(when,TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time<br>
   * The result string can be used on formated texts</p>
   * @param when Millis to acquire time
   * @param tz a TimeZone object
   * @return System date and time in format HH:mm:ss DD/MM/YYYY
   */
  public static final String TimeDateAt(long when,TimeZone tz) {

    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    Date w=new Date(when);
    rightNow.setTime(w);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    return new String(Hour+":"+Min+":"+Sec+" "+Day+"/"+Month+"/"+Year);
  }

  /**
   * <p>Used to request System date and time ind GMT time<br>
   * The result string can be used on formated texts</p>
   * @param when Millis to acquire time
   * @return System date and local time in format HH:mm:ss DD/MM/YYYY GMT +/-00:00
   */
  public static final String LocalTimeDateAt(long when) {
    return LocalTimeDateAt(when,TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time ind GMT time<br>
   * The result string can be used on formated texts</p>
   * @param when Millis to acquire time
   * @param tz a TimeZone object
   * @return System date and time in format HH:mm:ss DD/MM/YYYY GMT +/-00:00
   */
  public static final String LocalTimeDateAt(long when,TimeZone tz) {

    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    Date w=new Date(when);
    rightNow.setTime(w);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    // The offset is built the same way as in ISODateTimeAt: zone plus daylight saving, in seconds,
    // with the sign split off before hours and minutes are taken.
    int offseconds=(rightNow.get(Calendar.ZONE_OFFSET)/1000)+(rightNow.get(Calendar.DST_OFFSET)/1000);
    String offstr="+";
    if (offseconds<0){
      offseconds=-offseconds;
      offstr="-";
    }
    int exphour=offseconds/3600;
    int expmin=(offseconds%3600)/60;
    String exhours=new String(String.valueOf(exphour));
    String exminutes= new String(String.valueOf(expmin));
    if (exphour<10){exhours = "0"+exhours;}
    if (expmin<10){exminutes = "0"+exminutes;}

    return new String(Hour+":"+Min+":"+Sec+" "+Day+"/"+Month+"/"+Year+" (GMT "+offstr+exhours+":"+exminutes+")");
  }


  /**
   * <p>Used to request System date and time in a ASCII  format</p>
   * @param when Millis to acquire date
   * @return Date in a ASCII format, dd/mm/yyyy
   */
  public static final String DateAt(long when) {
    return DateAt(when,TimeZone.getDefault());
  }

  /**
   * @param when Millis to acquire date
   * @param tz a TimeZone object
   * @return Date in a ASCII format, dd/mm/yyyy
   */
  public static final String DateAt(long when,TimeZone tz) {

    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    Date w=new Date(when);
    rightNow.setTime(w);
    // Only Day, Month and Year appear in the result. The time fields are computed but do not reach
    // the output.
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    return new String(Day+"/"+Month+"/"+Year);
  }


  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYYMMDDHHmmss</p>
   * @param when Millis to acquire time
   * @return Time in format YYYYMMDDHHmmss
   */
  public static final String DateTimeAt(long when) {
    return DateTimeAt(when,TimeZone.getDefault());
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * Output format: YYYYMMDDHHmmss</p>
   * @param when Millis to acquire time
   * @param tz TimeZone
   * @return Time in format YYYYMMDDHHmmss
   */
  public static final String DateTimeAt(long when, TimeZone tz) {
    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    Date w=new Date(when);
    rightNow.setTime(w);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    // Unlike TransactionDateTimeAt, the year here is neither padded nor trimmed, so the output is
    // 14 characters long only for four-digit AD years.
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    return new String(Year+Month+Day+Hour+Min+Sec);
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * The time is on GMT</p>
   * @return System date and time in format Www, DD Mmm YYYY HH:mm:ss ZZZ
   */
  public static final String HTTPDateTime() {
    // The HTTP form is always produced in GMT here, and tz.getID() supplies the trailing "GMT".
    return HTTPDateTimeAt(System.currentTimeMillis(),TimeZone.getTimeZone("GMT"));
  }

  /**
   * <p>Used to request System date and time in a especial format<br>
   * The time is on GMT</p>
   * @param when Millis to acquire time
   * @return System date and time in format Www, DD Mmm YYYY HH:mm:ss ZZZ
   */
  public static final String HTTPDateTimeAt(long when) {
    return HTTPDateTimeAt(when,TimeZone.getTimeZone("GMT"));  
  }

  /**
   * <p>Used to request System date and time in a especial format</p>
   * @param when Millis to acquire time
   * @param tz TimeZone object
   * @return System date and time in format Www, DD Mmm YYYY HH:mm:ss ZZZ
   */
  public static final String HTTPDateTimeAt(long when, TimeZone tz) {
    Calendar rightNow=Calendar.getInstance();
    rightNow.setTimeZone(tz);
    Date w=new Date(when);
    rightNow.setTime(w);
    String Hour = new String(String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)));
    if (Hour.length()<2){
      Hour="0"+Hour;
    }
    String Min = new String(String.valueOf(rightNow.get(Calendar.MINUTE)));
    if (Min.length()<2){
      Min="0"+Min;
    }
    String Sec = new String(String.valueOf(rightNow.get(Calendar.SECOND)));
    if (Sec.length()<2){
      Sec="0"+Sec;
    }
    String Day = new String(String.valueOf(rightNow.get(Calendar.DAY_OF_MONTH)));
    if (Day.length()<2){
      Day="0"+Day;
    }
    String Month = new String(String.valueOf(rightNow.get(Calendar.MONTH)+1));
    if (Month.length()<2){
      Month="0"+Month;
    }
    String Year = new String(String.valueOf(rightNow.get(Calendar.YEAR)));
    int ERA = rightNow.get(Calendar.ERA);
    if (ERA==GregorianCalendar.BC){
      Year = new String("-"+Year);
    }

    String wdays[]={"Sat","Sun","Mon","Tue","Wed","Thu","Fri","Sat","Sun"};
    String ymonths[]={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so only indexes 1 to 7 of wdays are read
    // and index 1 gives "Sun". MONTH is 0-based, so it indexes ymonths directly with no +1, unlike
    // the numeric Month string above.
    return new String(wdays[rightNow.get(Calendar.DAY_OF_WEEK)]+", "+Day+" "+ymonths[rightNow.get(Calendar.MONTH)]+" "+Year+" "+Hour+":"+Min+":"+Sec+" "+tz.getID());    
  }

  /**
   * <p>Used to request the current date</p>
   * @return Day of month 1-31
   */
  public static final int getDate() {
    return getDate(TimeZone.getDefault());
  }

  /**
   * <p>Used to request the current date</p>
   * @param tz TimeZone object
   * @return Day of month 1-31
   */
  public static final int getDate(TimeZone tz) {
    Calendar rightNow=Calendar.getInstance(tz);
    // This reads the current instant in tz, so the day can differ from the default zone's day near
    // midnight.
    return rightNow.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * <p>Used to request the current month</p>
   * @return Month 0-11
   */
  public static final int getMonth() {
    return getMonth(TimeZone.getDefault());
  }

  /**
   * <p>Used to request the current month</p>
   * @param tz TimeZone object
   * @return Month 0-11
   */
  public static final int getMonth(TimeZone tz) {
    Calendar rightNow=Calendar.getInstance(tz);
    // This returns Calendar's 0-based month, so January is 0, unlike the +1 used by the string
    // formatters.
    return rightNow.get(Calendar.MONTH);
  }

  /**
   * <p>Used to request the current year</p>
   * @return Year
   */
  public static final int getYear() {
    return getYear(TimeZone.getDefault());
  }

  /**
   * <p>Used to request the current year</p>
   * @param tz TimeZone object
   * @return Year
   */
  public static final int getYear(TimeZone tz) {
    Calendar rightNow=Calendar.getInstance(tz);
    return rightNow.get(Calendar.YEAR);
  }

  /**
   * <p>Used to convert HHmmss on 1970-01-01 to a Date object</p>
   * @param value HHmmss Time
   * @return Date object
   */
  public static final Date parseTime(String value) {
    // The date prefix fills the first eight digit positions, so value lands in the hour, minute
    // and second slots. For example, "143000" gives 14:30:00 on 1970-01-01 in the default zone.
    return parseDateTime("19700101"+value,TimeZone.getDefault());
  }

  /**
   * <p>Used to convert HHmmss on 1970-01-01 to a Date object</p>
   * @param value HHmmss Time
   * @param tz TimeZone object
   * @return Date object
   */
  public static final Date parseTime(String value,TimeZone tz) {
    // The value is read as HHmmss on 1970-01-01 in tz, and shorter values leave the later fields
    // at 0.
    return parseDateTime("19700101"+value,tz);
  }

  /**
   * <p>Used to convert YYYYMMDDHHmmss to a Date object</p>
   * @param value YYYYMMDDHHmmss Time
   * @return Date object
   */
  public static final Date parseDateTime(String value) {
    return parseDateTime(value,TimeZone.getDefault());
  }

  /**
   * <p>Used to convert YYYYMMDDHHmmss to a Date object<br>
   * Non-digit characters are ignored; a leading '-' gives a negative year</p>
   * @param value YYYYMMDDHHmmss Time
   * @param tz TimeZone object
   * @return Date object
   */
  public static final Date parseDateTime(String value,TimeZone tz) {
    // The input is reduced to its digits only, so separators are ignored. "2024-03-05 14:07:09"
    // becomes "20240305140709". Only a '-' at index 0 is read as a sign, and it is removed before
    // the digits are filtered. A null value throws at indexOf.
    String orig=value;
    value="";
    int c=1;
    if(orig.indexOf('-')==0) {c=-1; orig=orig.substring(1);}
    for(int i=0;i<orig.length();i++) {
      if((orig.charAt(i)<'0')||(orig.charAt(i)>'9')) continue;
      value+=orig.charAt(i);
    }
    Calendar rightNow=Calendar.getInstance(tz);
    int year=0,month=0,date=0,hour=0,min=0,sec=0;
    // Each field is read only if enough digits exist for it, and missing trailing fields stay 0.
    // Substrings hold only digits and are at most 4 long, so Integer.valueOf cannot fail here.
    // Digits past the 14th are ignored.
    if(value.length()>3) year=Integer.valueOf(value.substring(0,4));
    if(value.length()>5) month=Integer.valueOf(value.substring(4,6));
    if(value.length()>7) date=Integer.valueOf(value.substring(6,8));
    if(value.length()>9) hour=Integer.valueOf(value.substring(8,10));
    if(value.length()>11) min=Integer.valueOf(value.substring(10,12));
    if(value.length()>13) sec=Integer.valueOf(value.substring(12,14));
    // Calendar.getInstance is lenient by default, so out-of-range parts roll over. A missing month
    // (0) becomes -1, which is December of the year before, and a day of 0 is the last day of the
    // month before.
    rightNow.set(c*year,month-1,date,hour,min,sec);
    rightNow.set(Calendar.MILLISECOND,0);
    return rightNow.getTime();    
  }


  /**
   * <p>Formats a duration in millis</p>
   * @param delay Duration in millis
   * @return Duration in format D days HH:mm:ss
   */
  public static final String DelayTime(long delay) {
      // This splits the delay into whole days, then the hour, minute and second remainders. For
      // example, 90061000 ms gives "1 days 01:01:01". Days are not padded. A negative delay makes
      // every part negative, and "-5" is already two characters long, so it is not padded.
      int days=(int)(delay/86400000);
      String Day=String.valueOf(days);    
      
      int hours=(int)((delay%86400000)/3600000);
      String Hour=String.valueOf(hours);
      if (Hour.length()<2){ Hour="0"+Hour;}
      
      int mins=(int)((delay%86400000%3600000)/60000);
      String Min=String.valueOf(mins);
      if (Min.length()<2){ Min="0"+Min;}
      
      int secs=(int)(((delay%86400000%3600000)%60000)/1000);
      String Sec=String.valueOf(secs);
      if (Sec.length()<2){ Sec="0"+Sec;}
      
      return new String(Day+" days "+Hour+":"+Min+":"+Sec);
  }


  /**
   * <p>Formats a duration in millis as total hours</p>
   * @param millis Duration in millis
   * @return Duration in format Hh:MMm:SSs
   */
  public static final String DelayHours(long millis) {
    // Hours are not wrapped at 24 and not padded, so 90061000 ms gives "25h:01m:01s". Any leftover
    // milliseconds are dropped.
    long seconds = millis/1000;
    int exphour=(int)(seconds/3600);
    int expmin=(int)((seconds%3600)/60);
    int expsec=(int)(seconds%60);
    String hours=new String(String.valueOf(exphour));
    String minutes= new String(String.valueOf(expmin));
    String sec = new String(String.valueOf(expsec));
    // sec is rebuilt from expsec here, which gives the same text as the value built above.
    if (expsec<10){sec = "0"+expsec;}
    if (expmin<10){minutes = "0"+minutes;}
    return new String(hours+"h:"+minutes+"m:"+sec+"s");
  }


}
