/*
 * Maps one annotation box placed on a document to the ORMLite table DocAnnotation and builds such
 * rows from AppDocAnnotation objects. Two createDocumentAnnotation overloads copy the field id,
 * name, position, size and page. They differ only in how the stop and load links are set: the stop
 * version takes the load from the stop, and the load version leaves the stop empty. Position, size
 * and page are kept as strings, so numeric values must be converted by the caller, as
 * getDummyAnnotation does.
 */
package com.priralor.di.android.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.mdm.iosagent.xml.AppDocAnnotation;

import java.io.Serializable;

@DatabaseTable(tableName = "DocAnnotation")
public class DocAnnotation implements Serializable {

	public static final String ANNOTATION_ID = "AnnotationId";
	/**
	 * Generated by ORMLite on insert, so the factory methods leave it null.
	 */
	@DatabaseField(columnName = ANNOTATION_ID, generatedId = true)
	private Integer annotationId;

	public static final String ANNOTATION_FIELD_ID = "FieldId";
	@DatabaseField(columnName = ANNOTATION_FIELD_ID)
	private String fieldId;

	public static final String ANNOTATION_FIELD_NAME = "FieldName";
	@DatabaseField(columnName = ANNOTATION_FIELD_NAME)
	private String fieldName;

	public static final String ANNOTATION_X_COORD = "XCoord";
	/**
	 * Coordinates, size and page are copied as text exactly as received, and nothing here checks
	 * that they are numeric.
	 */
	@DatabaseField(columnName = ANNOTATION_X_COORD)
	private String xCoord;

	public static final String ANNOTATION_Y_COORD = "YCoord";
	@DatabaseField(columnName = ANNOTATION_Y_COORD)
	private String yCoord;

	public static final String ANNOTATION_WIDTH = "Width";
	@DatabaseField(columnName = ANNOTATION_WIDTH)
	private String width;

	public static final String ANNOTATION_HEIGHT = "Height";
	@DatabaseField(columnName = ANNOTATION_HEIGHT)
	private String height;

	public static final String ANNOTATION_PAGE = "Page";
	@DatabaseField(columnName = ANNOTATION_PAGE)
	private String page;

	public static final String ANNOTATION_DOCUMENT_ID = "DocumentId";
	/**
	 * The document link declares a cascading delete, so where foreign keys are enforced, deleting
	 * a document removes its annotations. The stop and load links below declare no delete action.
	 */
	@DatabaseField(columnName = ANNOTATION_DOCUMENT_ID, foreign = true, columnDefinition = "integer references Document(DocumentId) on delete cascade")
	private Document documentId;

	public static final String ANNOTATION_STOP_ID = "StopId";
	@DatabaseField(columnName = ANNOTATION_STOP_ID, foreign = true, columnDefinition = "VARCHAR references Stop(StopId)")
	private Stop stopId;

	public static final String ANNOTATION_LOAD_ID = "LoadId";
	@DatabaseField(columnName = ANNOTATION_LOAD_ID, foreign = true, columnDefinition = "VARCHAR references Load(LoadId)")
	private DILoad loadId;

	/**
	 * Requires a non-null stop, because its load is read through stop.getLoadId(). A null stop
	 * throws NullPointerException before any annotation is returned.
	 */
	public static DocAnnotation createDocumentAnnotation(
			AppDocAnnotation appDocAnnotation, Document document, Stop stop) {
		DocAnnotation docAnnotation = new DocAnnotation();

		docAnnotation.setDocumentId(document);
		docAnnotation.setStopId(stop);
		docAnnotation.setLoadId(stop.getLoadId());
		docAnnotation.setFieldId(appDocAnnotation.getFieldId());
		docAnnotation.setFieldName(appDocAnnotation.getFieldName());
		docAnnotation.setxCoord(appDocAnnotation.getxCoord());
		docAnnotation.setyCoord(appDocAnnotation.getyCoord());
		docAnnotation.setWidth(appDocAnnotation.getWidth());
		docAnnotation.setHeight(appDocAnnotation.getHeight());
		docAnnotation.setPage(appDocAnnotation.getPage());

		return docAnnotation;
	}

	public static DocAnnotation createDocumentAnnotation(
			AppDocAnnotation appDocAnnotation, Document document, DILoad load) {
		DocAnnotation docAnnotation = new DocAnnotation();

		docAnnotation.setDocumentId(document);
		// An annotation made from a load belongs to no stop, so the stop link is cleared
		// explicitly.
		docAnnotation.setStopId(null);
		docAnnotation.setLoadId(load);
		docAnnotation.setFieldId(appDocAnnotation.getFieldId());
		docAnnotation.setFieldName(appDocAnnotation.getFieldName());
		docAnnotation.setxCoord(appDocAnnotation.getxCoord());
		docAnnotation.setyCoord(appDocAnnotation.getyCoord());
		docAnnotation.setWidth(appDocAnnotation.getWidth());
		docAnnotation.setHeight(appDocAnnotation.getHeight());
		docAnnotation.setPage(appDocAnnotation.getPage());

		return docAnnotation;
	}

	public Integer getAnnotationId() {
		return annotationId;
	}

	public void setAnnotationId(Integer annotationId) {
		this.annotationId = annotationId;
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getxCoord() {
		return xCoord;
	}

	public void setxCoord(String xCoord) {
		this.xCoord = xCoord;
	}

	public String getyCoord() {
		return yCoord;
	}

	public void setyCoord(String yCoord) {
		this.yCoord = yCoord;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public Document getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Document documentId) {
		this.documentId = documentId;
	}

	public Stop getStopId() {
		return stopId;
	}

	public void setStopId(Stop stopId) {
		this.stopId = stopId;
	}

	public DILoad getLoadId() {
		return loadId;
	}

	public void setLoadId(DILoad loadId) {
		this.loadId = loadId;
	}

	/**
	 * Create dummy annotation template
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param page
	 */
	public DocAnnotation getDummyAnnotation(int x, int y, int width,
			int height, int page) {
		// Builds a detached template with no document, stop, load or id, converting each int to
		// its decimal string, so x = 40 and page = 2 become "40" and "2". The fields of the
		// instance this is called on are not read.
		DocAnnotation dummyAnnotation = new DocAnnotation();
		dummyAnnotation.setxCoord(String.valueOf(x));
		dummyAnnotation.setyCoord(String.valueOf(y));
		dummyAnnotation.setWidth(String.valueOf(width));
		dummyAnnotation.setHeight(String.valueOf(height));
		dummyAnnotation.setPage(String.valueOf(page));
		return dummyAnnotation;
	}
}
