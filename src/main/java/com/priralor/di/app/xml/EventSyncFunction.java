package com.priralor.di.app.xml;

/**
 * An EventSync element that carries a Function (what the server does with the record).
 */
public interface EventSyncFunction {

	String getFunction();

	void setFunction(String function);
}
