/*
 * Holds one measured value, read from the element text as a Double. Optional unit codes are
 * carried as attributes, and unknown content is ignored.
 */
package com.priralor.di.app.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(strict=false)
public class AppDimensionType {
	
	@Attribute(name="UOM",required=false)
	private String uom;
	
	/**
	 * When present, the element body must parse as a Double; a missing body leaves value null.
	 */
	@Text(required=false)
	private Double value;
	
	/**
	 * The weight and volume codes sit alongside the general UOM attribute, and any or all of the
	 * three may be absent.
	 */
	@Attribute(name="WeightUOMCode",required=false)
	private String weightUOMCode;
	
	
	@Attribute(name="VolumeUOMCode",required=false)
	private String volumeUOMCode;


	public String getUom() {
		return uom;
	}


	public void setUom(String uom) {
		this.uom = uom;
	}


	public Double getValue() {
		return value;
	}


	public void setValue(Double value) {
		this.value = value;
	}


	public String getWeightUOMCode() {
		return weightUOMCode;
	}


	public void setWeightUOMCode(String weightUOMCode) {
		this.weightUOMCode = weightUOMCode;
	}


	public String getVolumeUOMCode() {
		return volumeUOMCode;
	}


	public void setVolumeUOMCode(String volumeUOMCode) {
		this.volumeUOMCode = volumeUOMCode;
	}
	
	

}
