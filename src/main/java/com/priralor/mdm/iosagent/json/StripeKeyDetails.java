package com.priralor.mdm.iosagent.json;

/**
 * The accessors keep the underscored field names, so the bean property names match the fields.
 */
public class StripeKeyDetails {

	private String stripe_private_key;

	private String stripe_secret_key;

	/**
	 * @return the stripe_private_key
	 */
	public String getStripe_private_key() {
		return stripe_private_key;
	}

	/**
	 * @param stripePrivateKey
	 *            the stripe_private_key to set
	 */
	public void setStripe_private_key(String stripePrivateKey) {
		// The parameter is camelCase but it sets the underscored field. Rename the field and the
		// getter together.
		stripe_private_key = stripePrivateKey;
	}

	/**
	 * @return the stripe_secret_key
	 */
	public String getStripe_secret_key() {
		return stripe_secret_key;
	}

	/**
	 * @param stripeSecretKey
	 *            the stripe_secret_key to set
	 */
	public void setStripe_secret_key(String stripeSecretKey) {
		stripe_secret_key = stripeSecretKey;
	}

}
