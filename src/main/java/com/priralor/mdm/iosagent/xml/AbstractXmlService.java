package com.priralor.mdm.iosagent.xml;

import java.io.StringWriter;
import java.util.regex.Pattern;

import org.simpleframework.xml.Serializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class with common methods for XML parsing, serialization and validation
 */
public abstract class AbstractXmlService

{
	/**
	 * Static and shared by all subclasses, so every message is logged under this class's name.
	 */
	static Logger logger = LoggerFactory.getLogger(AbstractXmlService.class);

	/**
	 * Never assigned here, so a subclass must set it before any method runs.
	 */
	protected Serializer serializer;

	private static final Pattern ENTITY_REF = Pattern.compile("&(#[0-9]+|#x[0-9a-fA-F]+|amp|lt|gt|quot|apos);");

	/**
	 * common method to read the xml and build the object with data. It handles
	 * invalid data by retrying once with invalid characters removed.
	 */
	@SuppressWarnings("unchecked")
	public <T extends AppXml> T parseXml(String xml, Class<? extends AppXml> clazz) throws Exception
	{
		T mobileXml;
		try
		{
			// The cast is unchecked, so a T that does not match clazz fails with
			// ClassCastException at the caller.
			mobileXml = (T) serializer.read(clazz, xml);
		}
		catch (Exception ex)
		{
			// Any read failure gets exactly one retry on the cleaned text. A second failure is
			// logged with the cleaned XML and rethrown wrapped.
			String cleanXml = removeInvalidXMLCharacters(xml);
			try {
				mobileXml = (T) serializer.read(clazz, cleanXml);
			}catch (Exception ex1) {
				logger.error("Exception parsing agent XML!! XML received =[" + cleanXml + "]", ex1);
				throw new Exception("Exception parsing agent XML!! ", ex1);
			}
		}
		return mobileXml;
	}

	/**
	 * Serialize xml based on model class
	 */
	public String serializeXml(AppXml mdmXml)
	{
		StringWriter writer = new StringWriter();
		try {
			// Errors are logged and rethrown, so no empty or partial text is returned.
			serializer.write(mdmXml, writer);
		} catch (Exception e) {
			logger.error("Exception serializing MDM XML!!", e);
			throw new IllegalStateException("Exception serializing MDM XML!!", e);
		}
		return writer.toString();
	}

	/**
	 * Remove invalid XML characters from the string; an '&' that does not start a
	 * valid reference is written as a numeric character reference.
	 */
	public static String removeInvalidXMLCharacters(String s)
	{
		StringBuilder out = new StringBuilder();
		int codePoint;
		int i = 0;
		while (i < s.length())
		{
			codePoint = s.codePointAt(i);
			// An '&' that does not start a valid reference becomes a numeric reference, so code
			// point 38 gives "&#38;".
			if (s.charAt(i) == '&' && !ENTITY_REF.matcher(s).region(i, s.length()).lookingAt())
			{
				out.append("&#");
				out.append((codePoint + ";"));

			}

			else if ((codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
					|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
					|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
					|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)))
			{
				// Only the XML 1.0 Char ranges are kept. Anything else, such as 0x0 or 0xFFFE, is
				// dropped.
				out.append(Character.toChars(codePoint));
			}
			// Advances two chars for a supplementary code point such as 0x1F600, keeping the pair
			// whole. A lone surrogate falls outside the kept ranges and is dropped.
			i += Character.charCount(codePoint);
		}
		return out.toString();
	}

	/**
	 * Validates incoming XML against the given class
	 */
	public boolean isValidXml(String xml, Class<? extends AppXml> clazz)
	{
		boolean isValidXml = false;
		try
		{
			// Returns false both when validation fails and when it throws.
			isValidXml = serializer.validate(clazz, xml);
		}
		catch (Exception ex)
		{
			logger.error("Exception while valiating  agent XML!! XML received =[" + xml + "]", ex);
		}
		return isValidXml;
	}

}
