/*
 * Wraps one rule code for serialization; with no getter, the value leaves the object only as XML.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Carries only the selected hours-of-service rule code.
 */
@Root(name = "HOSDriverRule", strict = false)
public class EventSyncHOSDriverRule {
	/**
	 * Required, so serializing with a null code fails.
	 */
	@Element(name = "RuleCode", required = true)
	private String ruleCode;

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}
}
