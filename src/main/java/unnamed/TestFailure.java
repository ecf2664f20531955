/*
 * Pairs a test item with the throwable it raised; TestResult stores these records in its separate
 * failure and error lists.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TestFailure {
	protected TestItem failedTest;
	protected Throwable thrown;

	public TestFailure(TestItem failedTest, Throwable thrown) {
		this.failedTest = failedTest;
		this.thrown = thrown;
	}

	public TestItem getFailedTest() {
		return failedTest;
	}

	public Throwable getThrown() {
		return thrown;
	}

	@Override
	public String toString() {
		// A throwable without a message prints as "name: null", because string concatenation
		// renders a null message as "null".
		return failedTest + ": " + thrown.getMessage();
	}

	/**
	 * @return The stack trace of the fault as a String
	 */
	public String getTrace() {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);

		// The PrintWriter writes directly into the StringWriter, so the buffer holds the whole
		// trace once this call returns.
		getThrown().printStackTrace(printWriter);

		return writer.toString();
	}
}
