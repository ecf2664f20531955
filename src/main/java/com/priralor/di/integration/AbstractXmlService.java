/*
 * Converts DI integration objects to and from XML through one Simple XML Persister, which is built
 * in the constructor and shared. Each parse method reads a string into the class the caller
 * passes. When the failure's direct cause is a validation exception, the parse method rethrows
 * that cause unwrapped. Each serialize method writes an object into a StringWriter and returns the
 * text. The no-argument constructor keeps the library's default date handling, while the other
 * formats every Date field with a DIDateTransform.
 */
package com.priralor.di.integration;

import com.priralor.di.integration.stop.xml.DIStop;
import com.priralor.di.integration.user.xml.DIUser;
import com.priralor.di.integration.xml.DIBusinessPartner;
import com.priralor.di.integration.xml.DICompany;
import com.priralor.di.integration.xml.DIDateTransform;
import com.priralor.di.integration.xml.DILoad;
import com.priralor.di.integration.xml.DIResponse;
import com.priralor.di.integration.xml.addressbook.DIAddressBook;
import com.priralor.di.integration.xml.servicemaster.DIServiceMaster;
import com.priralor.di.integration.xml.vendormaster.DIVendorMaster;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.xml.bind.ValidationException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractXmlService {

	static Logger logger = LoggerFactory.getLogger(AbstractXmlService.class);

	private String dateFormat;

	/**
	 * Built once in whichever constructor runs and then shared by every parse and serialize
	 * method.
	 */
	private Serializer serializer;

	public AbstractXmlService() {
		super();
		// Default Persister, so Date values use the library's own transform.
		serializer = new Persister();
	}

	public AbstractXmlService(final String dateFormat) {
		super();
		// The Matcher is consulted per type, and only java.util.Date gets the custom transform.
		serializer = new Persister(new Matcher() {
			@SuppressWarnings({ "rawtypes" })
			@Override
			public Transform match(Class type) {
				// Exact class match, so Date subclasses such as java.sql.Timestamp are not matched
				// here.
				if (type.equals(Date.class))
					return new DIDateTransform(dateFormat);
				// Returning null lets the Persister fall back to its built-in transforms for every
				// other type.
				return null;
			}
		});
	}

	/**
	 * Reads xml into clazz. T is chosen by the caller, so if T is not clazz or a supertype of it,
	 * the unchecked cast surfaces as a ClassCastException at the caller's assignment.
	 */
	public <T extends DILoad> T parseLoadXml(String xml, Class<? extends DILoad> clazz)
			throws DIValidationException, Exception {
		try {
			return serializer.read((Class<T>) clazz, xml);
		} catch (Exception e) {
			// Only the immediate cause is inspected. A DIValidationException raised during reading
			// and wrapped one level deep is rethrown bare, so callers can catch it by type. Deeper
			// nesting or a null cause falls through, and the original exception is rethrown.
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof DIValidationException) {
				throw (DIValidationException) wrappingException;
			}
			throw e;
		}
	}

	public String serializeLoadXml(DILoad diLoad)
			throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException, PersistenceException, NodeException, Exception {
		// The whole document is buffered in memory before it is returned as one string.
		StringWriter sw = new StringWriter();
		// Write XML to the StringWriter
		serializer.write(diLoad, sw);
		return sw.toString();
	}

	/**
	 * Same read-and-unwrap steps as parseLoadXml, bounded to DIStop subclasses.
	 */
	public <T extends DIStop> T parseStopXml(String xml, Class<? extends DIStop> clazz)
			throws DIValidationException, Exception {
		try {
			return serializer.read((Class<T>) clazz, xml);
		} catch (Exception e) {
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof DIValidationException) {
				throw (DIValidationException) wrappingException;
			}
			throw e;
		}
	}

	/**
	 * Same steps as parseLoadXml, for DIUser types.
	 */
	public <T extends DIUser> T parseUserXml(String xml, Class<? extends DIUser> clazz)
			throws DIValidationException, Exception {
		try {
			return serializer.read((Class<T>) clazz, xml);
		} catch (Exception e) {
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof DIValidationException) {
				throw (DIValidationException) wrappingException;
			}
			throw e;
		}
	}

	/**
	 * Same pattern for vendor master types; the suppression only silences the unchecked Class
	 * cast.
	 */
	@SuppressWarnings("unchecked")
	public <T extends DIVendorMaster> T parseVendorMasterXml(String xml, Class<? extends DIVendorMaster> clazz)
				throws DIValidationException, Exception {
			try {
				return serializer.read((Class<T>) clazz, xml);
			} catch (Exception e) {
				Throwable wrappingException = e.getCause();
				if (wrappingException instanceof DIValidationException) {
					throw (DIValidationException) wrappingException;
				}
				throw e;
			}
		}
	
	/**
	 * Same pattern for service master types.
	 */
	@SuppressWarnings("unchecked")
	public <T extends DIServiceMaster> T parseServiceMasterXml(String xml, Class<? extends DIServiceMaster> clazz)
					throws DIValidationException, Exception {
				try {
					return serializer.read((Class<T>) clazz, xml);
				} catch (Exception e) {
					Throwable wrappingException = e.getCause();
					if (wrappingException instanceof DIValidationException) {
						throw (DIValidationException) wrappingException;
					}
					throw e;
				}
			}

	/**
	 * Writes a DIStop with the shared serializer, so its Date fields follow the format chosen at
	 * construction.
	 */
	public String serializeStopXml(DIStop diStop)
			throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException, PersistenceException, NodeException, Exception {
		StringWriter sw = new StringWriter();
		// Write XML to the StringWriter
		serializer.write(diStop, sw);
		return sw.toString();
	}

	/**
	 * Same write-to-string steps, for an address book.
	 */
	public String serializeAddressBookXml(DIAddressBook diAddressBook)
			throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException, PersistenceException, NodeException, Exception {
		StringWriter sw = new StringWriter();
		// Write XML to the StringWriter
		serializer.write(diAddressBook, sw);
		return sw.toString();
	}
	
	/**
	 * Read counterpart of serializeAddressBookXml; it unwraps DIValidationException like the load,
	 * stop and user parsers.
	 */
	@SuppressWarnings("unchecked")
	public <T extends DIAddressBook> T parseAddressBookXml(String xml, Class<? extends DIAddressBook> clazz)
			throws DIValidationException, Exception {
		try {
			return serializer.read((Class<T>) clazz, xml);
		} catch (Exception e) {
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof DIValidationException) {
				throw (DIValidationException) wrappingException;
			}
			throw e;
		}
	}

	/**
	 * Writes a DIResponse. If the write throws, the exception propagates and no string is
	 * returned.
	 */
	public String serializeResponseXml(DIResponse diResponse)
			throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException, PersistenceException, NodeException, Exception {
		StringWriter sw = new StringWriter();
		// Write XML to the StringWriter
		serializer.write(diResponse, sw);
		return sw.toString();
	}

	/**
	 * Unlike the load, stop and user parsers, this method checks the cause against
	 * javax.xml.bind.ValidationException instead of DIValidationException.
	 */
	public <T extends DIResponse> T parseResponseXml(String responseString, Class<? extends DIResponse> clazz)
			throws Exception {
		try {
			return serializer.read((Class<T>) clazz,
					responseString);
		} catch (Exception e) {
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof ValidationException) {
				throw (ValidationException) wrappingException;
			}
			throw e;
		}
	}
	
	/**
	 * Same unwrap rule as parseResponseXml, for company types.
	 */
	@SuppressWarnings("unchecked")
	public <T extends DICompany> T parseCompanyXml(String xml, Class<? extends DICompany> clazz)
			throws Exception {
		try {
			return serializer.read((Class<T>) clazz, xml);
		} catch (Exception e) {
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof ValidationException) {
				throw (ValidationException) wrappingException;
			}
			throw e;
		}
	}
	
	/**
	 * Same buffered write, for a company.
	 */
	public String serializeCompanyXml(DICompany diCompany)
			throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException, PersistenceException, NodeException, Exception {
		StringWriter sw = new StringWriter();
		// Write XML to the StringWriter
		serializer.write(diCompany, sw);
		return sw.toString();
	}
	
	/**
	 * Same unwrap rule as parseResponseXml, for business partner types.
	 */
	@SuppressWarnings("unchecked")
	public <T extends DIBusinessPartner> T parseBusinessPartnerXml(String xml, Class<? extends DIBusinessPartner> clazz)
			throws Exception {
		try {
			return serializer.read((Class<T>) clazz, xml);
		} catch (Exception e) {
			Throwable wrappingException = e.getCause();
			if (wrappingException instanceof ValidationException) {
				throw (ValidationException) wrappingException;
			}
			throw e;
		}
	}
	
	/**
	 * Same buffered write for a business partner, using the shared date handling.
	 */
	public String serializeBusinessPartnerXml(DIBusinessPartner diBusinessPartner)
			throws IOException, IllegalAccessException, InstantiationException, NoSuchMethodException,
			InvocationTargetException, ConvertException, PersistenceException, NodeException, Exception {
		StringWriter sw = new StringWriter();
		// Write XML to the StringWriter
		serializer.write(diBusinessPartner, sw);
		return sw.toString();
	}
}
