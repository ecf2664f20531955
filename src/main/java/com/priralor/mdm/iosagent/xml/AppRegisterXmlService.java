/*
 * Converts AppRegistration objects to and from XML through one Simple framework Persister per
 * service instance, logging and printing the stack trace on any failure instead of throwing.
 */
package com.priralor.mdm.iosagent.xml;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import unnamed.AppRegistration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppRegisterXmlService {
    static Logger logger = LoggerFactory.getLogger(AppRegisterXmlService.class);

    private Serializer serializer;

    public AppRegisterXmlService() {
        super();
        serializer = new Persister();
    }

    /**
     * Returns null when the text is not valid XML or does not fit the AppRegistration mapping, so
     * callers must check the result.
     */
    public AppRegistration parseXml(String xml) {
        try {
            return serializer.read(AppRegistration.class, xml);
        } catch (Exception e) {
            logger.error("Error parsing XML for AppRegistration");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * On failure the writer may hold nothing or a partial document, and that text is still
     * returned.
     */
    public String serializeXml(AppRegistration appRegistration) {
        StringWriter writer = new StringWriter();
        try {
            serializer.write(appRegistration, writer);
        } catch (Exception e) {
            logger.error("Error while Serializing  AppRegistration");
            e.printStackTrace();
        }
        return writer.toString();
    }
}
