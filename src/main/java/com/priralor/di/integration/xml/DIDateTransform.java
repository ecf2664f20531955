/*
 * Converts dates to and from XML text using a required 24-hour pattern and an optional 12-hour
 * fallback pattern. Both read and write try the 24-hour format first and turn to the 12-hour one
 * only when it was supplied to the constructor.
 */
package com.priralor.di.integration.xml;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

public class DIDateTransform implements Transform<Date> {
    
    /**
     * Each SimpleDateFormat is shared by every call on this transform and is not safe for
     * concurrent use, so each use locks on the format object itself.
     */
    private String dateFormat24h;
    private DateFormat formatObj24h;
    
    private String dateFormat12h;
    private DateFormat formatObj12h;
    
    public DIDateTransform(String fmt24h) {
        this.dateFormat24h = fmt24h;
        this.formatObj24h = new SimpleDateFormat(this.dateFormat24h);
    }
    
    public DIDateTransform(String fmt24h, String fmt12h) {
        this.dateFormat24h = fmt24h;
        this.dateFormat12h = fmt12h;
        this.formatObj24h = new SimpleDateFormat(this.dateFormat24h);
        this.formatObj12h = new SimpleDateFormat(this.dateFormat12h);
    }
    
    /**
     * Text the 24-hour pattern cannot parse is retried with the 12-hour pattern. With no 12-hour
     * pattern, or if that parse also fails, the ParseException reaches the caller.
     */
    @Override
    public Date read(String dateStr) throws ParseException {
        
        Date dtm = null;
        
        try {
            synchronized(this.formatObj24h) {
                dtm = this.formatObj24h.parse(dateStr);
            }
        } catch (ParseException e) {
            if (this.dateFormat12h != null) {
                synchronized(this.formatObj12h) {
                    dtm = this.formatObj12h.parse(dateStr);
                }
            } else {
                throw e;
            }
        }
        
        return dtm;
    }

    /**
     * Turns to the 12-hour pattern only on IllegalArgumentException; when no 12-hour pattern was
     * given, null is returned in that case.
     */
    @Override
    public String write(Date dtm) {
        
        String dateStr = null;
        
        try {
            synchronized(this.formatObj24h) {
                dateStr = this.formatObj24h.format(dtm);
            }
        } catch (IllegalArgumentException ex) {
            if (this.dateFormat12h != null) {
                synchronized(this.formatObj12h) {
                    dateStr = this.formatObj12h.format(dtm);
                }
            }
        }
        
        return dateStr;
    }
}
