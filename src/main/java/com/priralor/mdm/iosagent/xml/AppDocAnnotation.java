package com.priralor.mdm.iosagent.xml;

/**
 * One field placed on a document page (position, size, font) and, for signature fields, the
 * signatory and signing time.
 */
public interface AppDocAnnotation {

	String getFieldId();

	void setFieldId(String fieldId);

	String getFieldName();

	void setFieldName(String fieldName);

	String getxCoord();

	void setxCoord(String xCoord);

	String getyCoord();

	void setyCoord(String yCoord);

	String getWidth();

	void setWidth(String width);

	String getHeight();

	void setHeight(String height);

	String getPage();

	void setPage(String page);

	String getFontSize();

	void setFontSize(String fontSize);

	Signatory getSignatory();

	void setSignatory(Signatory signatory);

	Signdttm getSigndttm();

	void setSigndttm(Signdttm signdttm);

	String getDocumentCategory();

	void setDocumentCategory(String documentCategory);

	String getSignatoryName();

	void setSignatoryName(String signatoryName);
}
