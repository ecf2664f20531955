/*
 * Converts Date values to and from text for the Simple XML framework using one or two patterns,
 * both in GMT. Reading falls back from the first pattern to the second, and writing falls back
 * only on IllegalArgumentException.
 */
package com.priralor.di.android.service;

import com.priralor.di.android.utility.DIDateUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import org.simpleframework.xml.transform.Transform;

public class DIAppDateTransform implements Transform<Date>
{
	
	private String dateFormat24h;
	private String dateFormat12h;
	private DateFormat formatObj24h;
	private DateFormat formatObj12h;
	private String gmtTimeZone = "GMT";
	
	public DIAppDateTransform(String timeFormat)
	{
		this.dateFormat24h = timeFormat;
		formatObj24h = DIDateUtility.getDateFormatter(dateFormat24h);
		// Parsing and formatting use GMT regardless of the device time zone.
		formatObj24h.setTimeZone(TimeZone.getTimeZone(gmtTimeZone));
	}

	public DIAppDateTransform(String dateForm24h,String dateFromat12h)
	{
		this.dateFormat24h = dateForm24h;
		this.dateFormat12h = dateFromat12h;
		
		formatObj24h = DIDateUtility.getDateFormatter(dateFormat24h);
		formatObj24h.setTimeZone(TimeZone.getTimeZone(gmtTimeZone));
		
		formatObj12h = DIDateUtility.getDateFormatter(dateFormat12h);
		formatObj12h.setTimeZone(TimeZone.getTimeZone(gmtTimeZone));
	}
	
	@Override
	public Date read(String value) throws ParseException 
	{
		  Date d = null;
		  
		  try {
		        // DateFormat is not thread-safe, so each formatter is locked while in use, which
		        // lets one transform be shared across threads.
		        synchronized (formatObj24h) {
		        	  d = formatObj24h.parse(value);
		        }
		    } catch (ParseException e) {
		    	// The 12-hour fallback exists only with the two-format constructor. With one
		    	// format, the parse failure is rethrown.
		    	if(dateFormat12h!=null)
				{
		    		synchronized (formatObj12h) {
		    			d = formatObj12h.parse(value);
			        }
				}
		    	else
		    	{
		    		throw e;
		    	}
		    }
		 
		 // With two patterns, a value that neither pattern parses throws the second
		 // ParseException.
		 return d;
	}

	@Override
	public String write(Date value)
	{
		 String str = null;
		  
		  try {
		        synchronized (formatObj24h) {
		               str = formatObj24h.format(value);
		        }
		    } catch (IllegalArgumentException e) {
		    	// With one pattern, a format failure leaves str null, and null is returned.
		    	if(dateFormat12h!=null)
				{
		    		synchronized (formatObj12h) {
		    			str = formatObj12h.format(value);
			        }
				}
		  }
		    return str;
	}
	
}
