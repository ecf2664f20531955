/*
 * Extends BaseResponse with the list of DIAppLoad entries and the AppLoadListParams that go with
 * them, serialized as OpenLoadListResponse.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="OpenLoadListResponse",strict=false)
public class AppOpenLoadListResponse extends BaseResponse {
	
	
	/**
	 * Empty constructor for building a response field by field.
	 */
	public AppOpenLoadListResponse(){
		
	}
	
	/**
	 * Copies the session flag, error message and error code from an existing BaseResponse so that
	 * a failure can be returned in this type. The loads and params stay null.
	 */
	public AppOpenLoadListResponse(BaseResponse baseResponse){
		this.setSessionValid(baseResponse.getSessionValid());
		this.setErrorMessage(baseResponse.getErrorMessage());
		this.setErrorCode(baseResponse.getErrorCode());
	}
	
	/**
	 * An absent LoadList leaves loads null, not empty.
	 */
	@ElementList(name = "LoadList",required=false)
	private List<DIAppLoad> loads;
	
	@Element(name = "LoadListParams",required=false)
	private AppLoadListParams loadListParams;

	public List<DIAppLoad> getLoads() {
		return loads;
	}

	public void setLoads(List<DIAppLoad> loads) {
		this.loads = loads;
	}

	public AppLoadListParams getLoadListParams() {
		return loadListParams;
	}

	public void setLoadListParams(AppLoadListParams loadListParams) {
		this.loadListParams = loadListParams;
	}
	
	
	
	

}
