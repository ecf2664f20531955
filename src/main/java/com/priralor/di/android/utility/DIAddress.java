/*
 * Turns a stop or a load origin into a single comma-separated address line. Each nested builder
 * wraps one source object and takes optional flags through chained setters. It reads the source's
 * getters only when its build method runs, so the result reflects the source as it is at that
 * moment. City, state and zip are always considered; the name or origin, both street lines and the
 * country join only when their flag is set. A running flag decides whether a separator goes before
 * each part, so missing parts never leave stray commas.
 */
package com.priralor.di.android.utility;

import com.priralor.di.app.xml.DIAppLoadHeader;
import com.priralor.di.app.xml.DIAppStop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DIAddress {

	/**
	 * Collects formatting flags for one stop; all default to false, so a builder used without
	 * setters yields only city, state and zip. Typical use is new
	 * StopAddressBuilder(stop).setAddress1Required(true).buildStopAddress().
	 */
	public static class StopAddressBuilder {
		private DIAppStop diAppStop;
		private boolean shipToNameRequired = false;
		private boolean address1Required = false;
		private boolean address2Required = false;
		private boolean countryRequired = false;
		private boolean commaBeforeZipRequired = false;
		/**
		 * Shared by every instance; used only to report a null stop.
		 */
		private static Logger logger = LoggerFactory.getLogger(StopAddressBuilder.class);

		/**
		 * The stop is held as given and may be null; that case is handled at build time rather
		 * than here.
		 */
		public StopAddressBuilder(DIAppStop diAppStop) {
			this.diAppStop = diAppStop;
		}
		/**
		 * @param shipToNameRequired the shipToNameRequired to set
		 * @return the StopAddressBuilder
		 */
		public StopAddressBuilder setShipToNameRequired(boolean shipToNameRequired) {
			this.shipToNameRequired = shipToNameRequired;
			return this;
		}
		/**
		 * @param address1Required the address1Required to set
		 * @return the StopAddressBuilder
		 */
		public StopAddressBuilder setAddress1Required(boolean address1Required) {
			this.address1Required = address1Required;
			return this;
		}
		/**
		 * @param address2Required the address2Required to set
		 * @return the StopAddressBuilder
		 */
		public StopAddressBuilder setAddress2Required(boolean address2Required) {
			this.address2Required = address2Required;
			return this;
		}
		/**
		 * @param countryRequired the countryRequired to set
		 * @return the StopAddressBuilder
		 */
		public StopAddressBuilder setCountryRequired(boolean countryRequired) {
			this.countryRequired = countryRequired;
			return this;
		}
		/**
		 * @param commaBeforeZipRequired the commaBeforeZipRequired to set
		 * @return the StopAddressBuilder
		 */
		public StopAddressBuilder setCommaBeforeZipRequired(boolean commaBeforeZipRequired) {
			this.commaBeforeZipRequired = commaBeforeZipRequired;
			return this;
		}

		/**
		 * Build the Stop address based on the starting parameters set.
		 *
		 * @return string containing the stop in fmt:
		 *         [ShipToName, ][ShipToAddr1, ][ShipToAddr2, ]ShipToCity, ShipToState ShipToZip[, ShipToCountry]
		 */
		public String buildStopAddress() {
			String shipToName;
			String shipToAddr1;
			String shipToAddr2;
			String shipToCity;
			String shipToState;
			String shipToZip;
			String shipToCountry;
			// Set once any part has been appended, so the first part written gets no leading
			// separator whichever optional parts are switched off.
			boolean previousPart = false;

			// The result is an empty string, never null, both when the stop is null and when no
			// part passes its check.
			StringBuilder fullStopAddress = new StringBuilder("");
			if (diAppStop != null) {
				// Each part is written only if its flag allows it and
				// AndroidUtility.isValidTrimmedString accepts the raw value; the value is then
				// trimmed before appending.
				if (shipToNameRequired && AndroidUtility.isValidTrimmedString(diAppStop.getShipToName())) {
					shipToName = diAppStop.getShipToName().trim();
					fullStopAddress.append(shipToName);
					previousPart = true;
				}
				if (address1Required && AndroidUtility.isValidTrimmedString(diAppStop.getShipToAddr1())) {
					if (previousPart) {
						fullStopAddress.append(", ");
					}
					shipToAddr1 = diAppStop.getShipToAddr1().trim();
					fullStopAddress.append(shipToAddr1);
					previousPart = true;
				}
				if (address2Required && AndroidUtility.isValidTrimmedString(diAppStop.getShipToAddr2())) {
					if (previousPart) {
						fullStopAddress.append(", ");
					}
					shipToAddr2 = diAppStop.getShipToAddr2().trim();
					fullStopAddress.append(shipToAddr2);
					previousPart = true;
				}

				// City, state and zip carry no flag and are tried on every build with a non-null
				// stop.
				if (AndroidUtility.isValidTrimmedString(diAppStop.getShipToCity())) {
					if (previousPart) {
						fullStopAddress.append(", ");
					}
					shipToCity = diAppStop.getShipToCity().trim();
					fullStopAddress.append(shipToCity);
					previousPart = true;
				}

				if (AndroidUtility.isValidTrimmedString(diAppStop.getShipToState())) {
					if (previousPart) {
						fullStopAddress.append(", ");
					}
					shipToState = diAppStop.getShipToState().trim();
					fullStopAddress.append(shipToState);
					previousPart = true;
				}

				// The zip is the one part whose separator is configurable. With address1 "12 Main
				// St", city "Springfield", state "IL" and zip "62701", the result is "12 Main St,
				// Springfield, IL 62701", or "12 Main St, Springfield, IL, 62701" when
				// commaBeforeZipRequired is true. If the state is missing, the space or comma
				// follows the city instead.
				if (AndroidUtility.isValidTrimmedString(diAppStop.getShipToZip())) {
					if (previousPart) {
						if (commaBeforeZipRequired) {
							fullStopAddress.append(", ");
						} else {
							fullStopAddress.append(" ");
						}
					}
					shipToZip = diAppStop.getShipToZip().trim();
					fullStopAddress.append(shipToZip);
					previousPart = true;
				}

				// Country is always last, so previousPart is not updated after it.
				if (countryRequired && AndroidUtility.isValidTrimmedString(diAppStop.getShipToCountry())) {
					if (previousPart) {
						fullStopAddress.append(", ");
					}
					shipToCountry = diAppStop.getShipToCountry().trim();
					fullStopAddress.append(shipToCountry);
				}
			} else {
				// Only logged; the caller still receives an empty string.
				logger.error("diAppStop is null");
			}

			return fullStopAddress.toString();
		}
	}

	/**
	 * Mirrors StopAddressBuilder for a load header's origin fields, with originRequired in place
	 * of the ship-to name flag; the separators, flag defaults and empty-string results follow the
	 * same rules.
	 */
	public static class LoadAddressBuilder {
		private DIAppLoadHeader loadHeader;
		private boolean originRequired = false;
		private boolean address1Required = false;
		private boolean address2Required = false;
		private boolean countryRequired = false;
		private boolean commaBeforeZipRequired = false;
		private static Logger logger = LoggerFactory.getLogger(LoadAddressBuilder.class);

		/**
		 * The header may be null; this is checked only when buildLoadAddress runs.
		 */
		public LoadAddressBuilder(DIAppLoadHeader loadHeader) {
			this.loadHeader = loadHeader;
		}
		/**
		 * @param originRequired the originRequired to set
		 * @return the LoadAddressBuilder
		 */
		public LoadAddressBuilder setOriginRequired(boolean originRequired) {
			this.originRequired = originRequired;
			return this;
		}
		/**
		 * @param address1Required the address1Required to set
		 * @return the LoadAddressBuilder
		 */
		public LoadAddressBuilder setAddress1Required(boolean address1Required) {
			this.address1Required = address1Required;
			return this;
		}
		/**
		 * @param address2Required the address2Required to set
		 * @return the LoadAddressBuilder
		 */
		public LoadAddressBuilder setAddress2Required(boolean address2Required) {
			this.address2Required = address2Required;
			return this;
		}
		/**
		 * @param countryRequired the countryRequired to set
		 * @return the LoadAddressBuilder
		 */
		public LoadAddressBuilder setCountryRequired(boolean countryRequired) {
			this.countryRequired = countryRequired;
			return this;
		}
		/**
		 * @param commaBeforeZipRequired the commaBeforeZipRequired to set
		 * @return the LoadAddressBuilder
		 */
		public LoadAddressBuilder setCommaBeforeZipRequired(boolean commaBeforeZipRequired) {
			this.commaBeforeZipRequired = commaBeforeZipRequired;
			return this;
		}

		/**
		 * Build the Load address based on the starting parameters set.
		 *
		 * @return string containing the load origin in fmt:
		 *         [Origin, ][Origin Addr1, ][Origin Addr2, ]Origin City, Origin State Origin Zip[, Origin Country]
		 */
		public String buildLoadAddress() {
			String origin;
			String originAddr1;
			String originAddr2;
			String originCity;
			String state;
			String originZip;
			String country;
			boolean previousPart = false;

			StringBuilder fullLoadAddress = new StringBuilder("");
			if (loadHeader != null) {
				// The origin name leads only when originRequired is set, e.g. origin "North Yard"
				// with city "Dayton", state "OH" and zip "45402" gives "North Yard, Dayton, OH
				// 45402".
				if (originRequired && AndroidUtility.isValidTrimmedString(loadHeader.getOrigin())) {
					origin = loadHeader.getOrigin().trim();
					fullLoadAddress.append(origin);
					previousPart = true;
				}
				if (address1Required && AndroidUtility.isValidTrimmedString(loadHeader.getOriginAddr1())) {
					if (previousPart) {
						fullLoadAddress.append(", ");
					}
					originAddr1 = loadHeader.getOriginAddr1().trim();
					fullLoadAddress.append(originAddr1);
					previousPart = true;
				}
				if (address2Required && AndroidUtility.isValidTrimmedString(loadHeader.getOriginAddr2())) {
					if (previousPart) {
						fullLoadAddress.append(", ");
					}
					originAddr2 = loadHeader.getOriginAddr2().trim();
					fullLoadAddress.append(originAddr2);
					previousPart = true;
				}

				if (AndroidUtility.isValidTrimmedString(loadHeader.getOriginCity())) {
					if (previousPart) {
						fullLoadAddress.append(", ");
					}
					originCity = loadHeader.getOriginCity().trim();
					fullLoadAddress.append(originCity);
					previousPart = true;
				}

				if (AndroidUtility.isValidTrimmedString(loadHeader.getOriginState())) {
					if (previousPart) {
						fullLoadAddress.append(", ");
					}
					state = loadHeader.getOriginState().trim();
					fullLoadAddress.append(state);
					previousPart = true;
				}

				// As for stops, the zip takes a single space after whatever precedes it unless
				// commaBeforeZipRequired asks for a comma.
				if (AndroidUtility.isValidTrimmedString(loadHeader.getOriginZip())) {
					if (previousPart) {
						if (commaBeforeZipRequired) {
							fullLoadAddress.append(", ");
						} else {
							fullLoadAddress.append(" ");
						}
					}
					originZip = loadHeader.getOriginZip().trim();
					fullLoadAddress.append(originZip);
					previousPart = true;
				}

				if (countryRequired && AndroidUtility.isValidTrimmedString(loadHeader.getOriginCountry())) {
					if (previousPart) {
						fullLoadAddress.append(", ");
					}
					country = loadHeader.getOriginCountry().trim();
					fullLoadAddress.append(country);
				}
			} else {
				// A null header is logged and produces an empty string rather than an exception.
				logger.error("loadHeader is null");
			}

			return fullLoadAddress.toString();
		}
	}
}
