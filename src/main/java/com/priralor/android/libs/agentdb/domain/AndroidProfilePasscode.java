/*
 * Maps one row of the AndroidProfilePasscode table through ORMLite: a set of passcode rules tied
 * to one AndroidProfile row through a foreign-key column. The key is assigned by the caller and
 * the profile reference is required. Every rule field uses a wrapper type, so an unset rule is
 * stored as NULL and read back as null rather than as a default value. Getters and setters only
 * read and write the fields and do no range checks.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AndroidProfilePasscode")
public class AndroidProfilePasscode {
	public static final String ANDROID_PROFILE_PASSCODE_ID = "AndroidProfilePasscodeId";
	public static final String ANDROID_PROFILE_ID = "AndroidProfileId";
	public static final String PASSWORD_REQUIRED = "PasswordRequired";
	public static final String ALPHA_PASSWORD_REQUIRED = "AlphaPasswordRequired";
	public static final String MIN_PASSWORD_LENGTH = "MinPasswordLength";
	public static final String MAX_PASSWORD_FAILED_ATTEMPTS = "MaxPasswordFailedAttempts";
	public static final String MAX_INACTIVITY_BEFORE_LOCK = "MaxInactivityBeforeLock";
	public static final String MIN_PASSWORD_LETTERS = "MinPasswordLetters";
	public static final String MIN_PASSWORD_LOWERCASE = "MinPasswordLowercase";
	public static final String MIN_PASSWORD_UPPERCASE = "MinPasswordUppercase";
	public static final String MIN_PASSWORD_NON_LETTERS = "MinPasswordNonLetters";
	public static final String MIN_PASSWORD_NUMERIC = "MinPasswordNumeric";
	public static final String MIN_PASSWORD_SYMBOLS = "MinPasswordSymbols";

	
	/**
	 * Not generated, so the caller supplies a unique value before creating the row.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_PASSCODE_ID, id = true)
	private Integer androidProfilePasscodeId;

	/**
	 * Although named like an id, this field holds an AndroidProfile object. With foreign = true,
	 * ORMLite stores only that profile's androidProfileId in the AndroidProfileId column, so the
	 * profile must already have its key set. On a plain query ORMLite fills in just the key of the
	 * returned AndroidProfile and leaves its other fields null until it is refreshed. canBeNull =
	 * false makes the column NOT NULL, so a passcode row cannot be stored without a profile.
	 */
	@DatabaseField(columnName = ANDROID_PROFILE_ID, canBeNull = false, foreign = true)
	private AndroidProfile androidProfileId;

	/**
	 * Boolean rather than boolean lets both flags hold null, so a row can tell "not set" apart
	 * from false. A caller that unboxes the getter's result into a boolean gets a
	 * NullPointerException when it is null.
	 */
	@DatabaseField(columnName = PASSWORD_REQUIRED)
	private Boolean passwordRequired;

	@DatabaseField(columnName = ALPHA_PASSWORD_REQUIRED)
	private Boolean alphaPasswordRequired;

	/**
	 * None of the Integer limits are checked against each other or against zero here, so whatever
	 * combination a caller sets, negative values included, is stored as given.
	 */
	@DatabaseField(columnName = MIN_PASSWORD_LENGTH)
	private Integer minPasswordLength;

	@DatabaseField(columnName = MAX_PASSWORD_FAILED_ATTEMPTS)
	private Integer maxPasswordFailedAttempts;

	@DatabaseField(columnName = MAX_INACTIVITY_BEFORE_LOCK)
	private Integer maxInactivityBeforeLock;

	@DatabaseField(columnName = MIN_PASSWORD_LETTERS)
	private Integer minPasswordLetters;

	@DatabaseField(columnName = MIN_PASSWORD_LOWERCASE)
	private Integer minPasswordLowercase;

	@DatabaseField(columnName = MIN_PASSWORD_UPPERCASE)
	private Integer minPasswordUppercase;

	@DatabaseField(columnName = MIN_PASSWORD_NON_LETTERS)
	private Integer minPasswordNonLetters;

	@DatabaseField(columnName = MIN_PASSWORD_NUMERIC)
	private Integer minPasswordNumeric;

	@DatabaseField(columnName = MIN_PASSWORD_SYMBOLS)
	private Integer minPasswordSymbols;

	public AndroidProfile getAndroidProfileId() {
		return androidProfileId;
	}

	public void setAndroidProfileId(AndroidProfile androidProfileId) {
		this.androidProfileId = androidProfileId;
	}

	public Integer getMinPasswordLength() {
		return minPasswordLength;
	}

	public void setMinPasswordLength(Integer minPasswordLength) {
		this.minPasswordLength = minPasswordLength;
	}

	public Integer getMaxPasswordFailedAttempts() {
		return maxPasswordFailedAttempts;
	}

	public void setMaxPasswordFailedAttempts(Integer maxPasswordFailedAttempts) {
		this.maxPasswordFailedAttempts = maxPasswordFailedAttempts;
	}

	public Integer getMaxInactivityBeforeLock() {
		return maxInactivityBeforeLock;
	}

	public void setMaxInactivityBeforeLock(Integer maxInactivityBeforeLock) {
		this.maxInactivityBeforeLock = maxInactivityBeforeLock;
	}

	public Integer getMinPasswordLetters() {
		return minPasswordLetters;
	}

	public void setMinPasswordLetters(Integer minPasswordLetters) {
		this.minPasswordLetters = minPasswordLetters;
	}

	public Integer getMinPasswordLowercase() {
		return minPasswordLowercase;
	}

	public void setMinPasswordLowercase(Integer minPasswordLowercase) {
		this.minPasswordLowercase = minPasswordLowercase;
	}

	public Integer getMinPasswordUppercase() {
		return minPasswordUppercase;
	}

	public void setMinPasswordUppercase(Integer minPasswordUppercase) {
		this.minPasswordUppercase = minPasswordUppercase;
	}

	public Integer getMinPasswordNonLetters() {
		return minPasswordNonLetters;
	}

	public void setMinPasswordNonLetters(Integer minPasswordNonLetters) {
		this.minPasswordNonLetters = minPasswordNonLetters;
	}

	public Integer getMinPasswordNumeric() {
		return minPasswordNumeric;
	}

	public void setMinPasswordNumeric(Integer minPasswordNumeric) {
		this.minPasswordNumeric = minPasswordNumeric;
	}

	public Integer getMinPasswordSymbols() {
		return minPasswordSymbols;
	}

	public void setMinPasswordSymbols(Integer minPasswordSymbols) {
		this.minPasswordSymbols = minPasswordSymbols;
	}

	public Integer getAndroidProfilePasscodeId() {
		return androidProfilePasscodeId;
	}

	public void setAndroidProfilePasscodeId(Integer androidProfilePasscodeId) {
		this.androidProfilePasscodeId = androidProfilePasscodeId;
	}

	public Boolean getPasswordRequired() {
		return passwordRequired;
	}

	public void setPasswordRequired(Boolean passwordRequired) {
		this.passwordRequired = passwordRequired;
	}

	public Boolean getAlphaPasswordRequired() {
		return alphaPasswordRequired;
	}

	public void setAlphaPasswordRequired(Boolean alphaPasswordRequired) {
		this.alphaPasswordRequired = alphaPasswordRequired;
	}

	
}
