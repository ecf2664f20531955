/*
 * Maps a measurement element whose text becomes a Double value and whose optional UOM attribute
 * names its unit. validate follows the same context-based error pattern as the other stop
 * elements.
 */
package com.priralor.di.integration.stop.xml;

import com.priralor.di.integration.DIConstants;
import com.priralor.di.integration.DIValidationException;
import com.priralor.di.integration.xml.ErrorType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Validate;

@Root
@Namespace(prefix="di", reference="http://www.nuvizzards.com/schemas/deliverit/Stops")
public class DimensionType implements DIConstants {

	/**
	 * Optional, so a reading may arrive with no unit and uom stays null.
	 */
	@Attribute(name="UOM",required=false)
	private String uom;
	
	/**
	 * The element text is converted to Double by the serializer.
	 */
	@Text
	private Double value;

	/**
	 * @return the uom
	 */
	public String getUom() {
		return uom;
	}

	/**
	 * @param uom the uom to set
	 */
	public void setUom(String uom) {
		this.uom = uom;
	}

	/**
	 * @return the value
	 */
	public Double getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(Double value) {
		this.value = value;
	}
	
	@Validate
	public void validate(Map context){
		List<ErrorType> errorList = new ArrayList<ErrorType>();
		if(errorList.size()>0){
			DIValidationException validationException =null;
			if(context.containsKey("ERROR_KEY"))
				validationException = (DIValidationException)context.get("ERROR_KEY");
			else
				validationException =  new DIValidationException();
			validationException.combineErrors(errorList);
			context.put("ERROR_KEY", validationException);
		}
	}
}
