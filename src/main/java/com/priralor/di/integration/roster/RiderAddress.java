package com.priralor.di.integration.roster;

/**
 * Address of a rider, held by Roster.
 */
public class RiderAddress {

}
