/*
 * Rider profile: name parts, age, weight, date of birth, gender, contact numbers, email, account
 * number and a signature flag. Its toString renders only the fields that are set.
 */
package unnamed;

public class Rider {
	
	private String riderId;
	private String name;
	private String firstName;
	private String middleName;
	private String lastName;
	private Integer age;
	private Integer weight;
	/**
	 * Kept as a DateTimeZone, so toString embeds its bracketed text inside quotes.
	 */
	private DateTimeZone dob;
	private String gender;
	private String phoneNumber;
	private String smsNumber;
	private String email;
	private String accountNumber;
	private Boolean unableToSign;
	
	public Rider() {
		super();
	}

    /**
     * The order is not the declaration order: accountNumber comes right after riderId. age and
     * weight are unquoted, while unableToSign is quoted. email and unableToSign carry no trailing
     * separator. For example, riderId "r9" with email "x" gives {"riderId":"r9", "email":"x"}.
     */
    @Override
    public String toString() {
        return "{" +
                (riderId != null ? "\"riderId\":\"" + riderId + "\", " : "") +
                (accountNumber != null ? "\"accountNumber\":\"" + accountNumber + "\", " : "") +
                (name != null ? "\"name\":\"" + name + "\", " : "") +
                (firstName != null ? "\"firstName\":\"" + firstName + "\", " : "") +
                (middleName != null ? "\"middleName\":\"" + middleName + "\", " : "") +
                (lastName != null ? "\"lastName\":\"" + lastName + "\", " : "") +
                (age != null ? "\"age\":" + age + ", " : "") +
                (weight != null ? "\"weight\":" + weight + ", " : "") +
                (dob != null ? "\"dob\":\"" + dob + "\", " : "") +
                (gender != null ? "\"gender\":\"" + gender + "\", " : "") +
                (phoneNumber != null ? "\"phoneNumber\":\"" + phoneNumber + "\", " : "") +
                (smsNumber != null ? "\"smsNumber\":\"" + smsNumber + "\", " : "") +
                (email != null ? "\"email\":\"" + email + "\"" : "") +
                (unableToSign != null ? "\"unableToSign\":\"" + unableToSign + "\"" : "") +
                '}';
    }
}
