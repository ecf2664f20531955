/*
 * Assertion error raised by failed checks, which TestResult records as failures rather than
 * errors.
 */
package unnamed;

public class AssertionFailure extends AssertionError {

	private static final long serialVersionUID = 1L;

	public AssertionFailure() {
	}

	public AssertionFailure(String message) {
		super(nullToEmpty(message));
	}

	private static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
