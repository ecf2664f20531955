/*
 * Represents a validation failure carrying a list of ErrorType entries, and turns that list into
 * an error-status DIResponse for the caller. The list stays null unless the list constructor or
 * the code-and-message constructor supplies one. addError and combineErrors create the list on
 * first use, so callers can keep appending. Each create method builds a new response of a fixed
 * subtype, sets RESPONSE_STATUS_ERROR, reports zero records updated and deleted, and attaches the
 * exception's own list.
 */
package com.priralor.di.integration;

import com.priralor.di.integration.stop.xml.DIStop;
import com.priralor.di.integration.stop.xml.DeliverItStopResponse;
import com.priralor.di.integration.user.xml.DIUser;
import com.priralor.di.integration.user.xml.DeliverItUserResponse;
import com.priralor.di.integration.xml.DILoad;
import com.priralor.di.integration.xml.DIResponse;
import com.priralor.di.integration.xml.DeliverItLoadResponse;
import com.priralor.di.integration.xml.ErrorType;
import com.priralor.di.integration.xml.ResponseResultType;
import com.priralor.di.integration.xml.addressbook.DIAddressBook;
import com.priralor.di.integration.xml.servicemaster.DIServiceMaster;
import com.priralor.di.integration.xml.servicemaster.DeliverItServiceMasterResponse;
import com.priralor.di.integration.xml.vendormaster.DIVendorMaster;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DIValidationException extends Exception implements DIConstants {

	private static final long serialVersionUID = 1L;
	/**
	 * Null after the no-argument and message-only constructors, so getError can return null until
	 * an error is added.
	 */
	private List<ErrorType> errorList;

	public DIValidationException() {
		super();
	}

	public DIValidationException(String message) {
		super(message);
	}

	/**
	 * Stores the given list reference as is. The exception message stays null because only the
	 * implicit no-argument super constructor runs.
	 */
	public DIValidationException(List<ErrorType> errors) {
		this.errorList = errors;
	}
	
	/**
	 * The same text becomes both the exception message and the description of the single error
	 * created here.
	 */
	public DIValidationException(String errorCode, String message) {
		super(message);
		this.errorList   = new ArrayList<>();
		this.errorList.add(new ErrorType(errorCode, message));
	}

	public void addError(final ErrorType e) {
		if (this.errorList == null) {
			errorList   = new ArrayList<>();
		}
		errorList.add(e);
	}

	public List<ErrorType> getError() {
		return errorList;
	}

	/**
	 * A null argument adds nothing but still creates the list, so getError afterwards returns an
	 * empty list instead of null.
	 */
	public void combineErrors(List<ErrorType> errors) {
		if (this.errorList == null) {
			errorList   = new ArrayList<>();
		}
		if (errors != null){
			errorList.addAll(errors);
		}
	}

	/**
	 * Returns null when no list exists and an empty string when the list is empty. Each error adds
	 * one line, so code E1 with description "Bad date" gives "E1 - Bad date \n".
	 */
	public String prettyPrintErrors() {
		if (this.errorList == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		for (ErrorType error : this.errorList) {
			sb.append(
					MessageFormat.format("{0} - {1} \n", error.getErrorCode(),
							error.getErrorDescription()));
		}

		return sb.toString();
	}

	/**
	 * Builds a DeliverItLoadResponse tagged with the document id. Only the error list in it comes
	 * from this exception.
	 */
	public DIResponse createResponseFromException(String documentId, DILoad diLoad) {
		DIResponse diResponse = new DeliverItLoadResponse();
		diResponse.setDocumentId(documentId);
		diResponse.setStatus(RESPONSE_STATUS_ERROR);
		ResponseResultType  result = new ResponseResultType();
		result.setRecordsDeleted(0);
		result.setRecordsUpdated(0);
		diResponse.setResult(result);

		// A missing list is replaced by a new empty one, so the response never carries null
		// errors.
		diResponse.setErrors(this.errorList == null ? new ArrayList<ErrorType>(): this.errorList);
		return diResponse;
	}

	public DIResponse createStopResponseFromException(String documentId, DIStop diStop) {
		DIResponse diResponse = new DeliverItStopResponse();
		diResponse.setDocumentId(documentId);
		diResponse.setStatus(RESPONSE_STATUS_ERROR);
		ResponseResultType  result = new ResponseResultType();
		result.setRecordsUpdated(0);
		result.setRecordsDeleted(0);
		diResponse.setResult(result);

		diResponse.setErrors(this.errorList == null ? new ArrayList<ErrorType>(): this.errorList);
		return diResponse;
	}

	/**
	 * Returns a DeliverItStopResponse, the same subtype the stop variant builds.
	 */
	public DIResponse createAddressBookResponseFromException(String documentId, DIAddressBook addressBook) {
		DIResponse diResponse = new DeliverItStopResponse();
		diResponse.setDocumentId(documentId);
		diResponse.setStatus(RESPONSE_STATUS_ERROR);
		ResponseResultType  result = new ResponseResultType();
		result.setRecordsUpdated(0);
		result.setRecordsDeleted(0);
		diResponse.setResult(result);

		diResponse.setErrors(this.errorList == null ? new ArrayList<ErrorType>(): this.errorList);
		return diResponse;
	}

	public DIResponse createVendorMasterResponseFromException(String documentId, DIVendorMaster vendorMaster) {
		DIResponse diResponse = new DeliverItStopResponse();
		diResponse.setDocumentId(documentId);
		diResponse.setStatus(RESPONSE_STATUS_ERROR);
		ResponseResultType  result = new ResponseResultType();
		result.setRecordsUpdated(0);
		result.setRecordsDeleted(0);
		diResponse.setResult(result);

		diResponse.setErrors(this.errorList == null ? new ArrayList<ErrorType>(): this.errorList);
		return diResponse;
	}

	public DIResponse createServiceMasterResponseFromException(String documentId, DIServiceMaster serviceMaster) {
		DIResponse diResponse = new DeliverItServiceMasterResponse();
		diResponse.setDocumentId(documentId);
		diResponse.setStatus(RESPONSE_STATUS_ERROR);
		ResponseResultType  result = new ResponseResultType();
		result.setRecordsUpdated(0);
		result.setRecordsDeleted(0);
		diResponse.setResult(result);

		diResponse.setErrors(this.errorList == null ? new ArrayList<ErrorType>(): this.errorList);
		return diResponse;
	}

	/**
	 * This overload and the DILoad one differ only in the second parameter type. Java picks
	 * between them at compile time, and a bare null argument there does not compile because the
	 * call is ambiguous.
	 */
	public DIResponse createResponseFromException(String documentId, DIUser diUser) {
		DIResponse diResponse = new DeliverItUserResponse();
		diResponse.setDocumentId(documentId);
		diResponse.setStatus(RESPONSE_STATUS_ERROR);
		ResponseResultType  result = new ResponseResultType();
		result.setRecordsUpdated(0);
		result.setRecordsDeleted(0);
		diResponse.setResult(result);

		diResponse.setErrors(this.errorList == null ? new ArrayList<ErrorType>(): this.errorList);
		return diResponse;
	}

}
