/*
 * Shared Simple XML serializer for AppXml documents and other objects. getInstance lazily builds
 * one instance whose Persister converts every Date with DIAppDateTransform, and the public
 * constructor lets callers supply their own Matcher. Failures are logged and become null or false
 * results, except in serializeObject and deserializeObject, which pass exceptions on.
 */
package com.priralor.di.android.service;

import com.priralor.mdm.iosagent.xml.AbstractXmlService;
import com.priralor.mdm.iosagent.xml.AppXml;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DIAppXmlServiceImpl extends AbstractXmlService {

	private static Logger logger = LoggerFactory.getLogger(DIAppXmlServiceImpl.class);
	private static volatile DIAppXmlServiceImpl diAppXmlService;
	
	public static DIAppXmlServiceImpl getInstance() {
		// Double-checked locking; the volatile field makes the fully built instance visible to
		// other threads.
		if (diAppXmlService == null) {
			synchronized (DIAppXmlServiceImpl.class) {
				if (diAppXmlService == null) {
					diAppXmlService = new DIAppXmlServiceImpl();
				}
			}
		}
		return diAppXmlService;

	}
	
	private DIAppXmlServiceImpl() {
		super();
		Matcher matcher = new Matcher() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public Transform match(Class type) throws Exception {
				// Date fields use the fixed pattern in GMT; returning null for other types leaves
				// them to the Persister's default transforms.
				if (type.equals(Date.class)) {
					return new DIAppDateTransform("yyyy'-'MM'-'dd'T'HH'-'mm'-'ss'Z'");
				}
				return null; 
			}
		};
		serializer = new Persister(matcher);
	}
	
	public DIAppXmlServiceImpl(Matcher matcher) {
		super();
		serializer = new Persister(matcher);
	}
	
	public String serializeObject(Object object) throws IOException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException,
			PersistenceException, NodeException, Exception{
		StringWriter writer = new StringWriter();
		serializer.write(object, writer);
		return writer.toString();
	}
	
	public Object deserializeObject(String str, Class deSerializeTo) throws Exception {
		// Passing false selects non-strict reading, so elements and attributes without a matching
		// field are ignored.
		return serializer.read(deSerializeTo, str, false);
	}
	public boolean validateXML(Class<? extends AppXml> klass, String xmlDoc) {
		boolean isValid = false;
		if (serializer != null) {
			try {
				isValid = serializer.validate(klass, xmlDoc);
			} catch (Exception e) {
				logger.error("Exception validating XML!! ", e);
			}
		}
		return isValid;
	}
	
	@Override
	public synchronized <T extends AppXml> T parseXml(String xmlDoc, Class<? extends AppXml> klass) {
		AppXml mdmXml = null;
		try {
			mdmXml = (AppXml) serializer.read(klass, xmlDoc);
		} catch (Exception e) {
			// On any failure, invalid XML characters are stripped and the read is retried once. If
			// that also fails, null is returned and the cleaned XML is logged.
			xmlDoc = removeInvalidXMLCharacters(xmlDoc);
			try {
				mdmXml = (AppXml) serializer.read(klass, xmlDoc);
			} catch (Exception e1) {
				logger.error("Exception parsing agent XML!! XML received =[" + xmlDoc + "]", e1);
			}
		}
		return (T) mdmXml;
	}
	
	@Override
	public synchronized String serializeXml(AppXml xml) {
		StringWriter writer = new StringWriter();
		try {
			serializer.write(xml, writer);
		} catch (Exception e) {
			logger.error("Exception serializing MDM XML!!", e);
			// A write failure returns null rather than a partial document.
			return null;
		}
		return writer.toString();
	}
}
