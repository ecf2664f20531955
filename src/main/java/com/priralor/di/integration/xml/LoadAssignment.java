package com.priralor.di.integration.xml;

/**
 * Assignment of a load, held by Roster.
 */
public class LoadAssignment {

}
