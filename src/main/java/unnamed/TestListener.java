package unnamed;

/**
 * An option to receive updates as a test is being run.
 */
public interface TestListener {

	/**
	 * Update that a test has started.
	 *
	 * @param test The test that has started.
	 */
	void startTest(TestItem test);

	/**
	 * Update that a test has failed.
	 *
	 * @param test   The test that failed.
	 * @param result The reason for the failure.
	 */
	void addFailure(TestItem test, AssertionFailure result);

	/**
	 * Update that a test has a error.
	 *
	 * @param test   The test that had the error.
	 * @param result The error that occurred.
	 */
	void addError(TestItem test, Throwable result);

	/**
	 * Update that a test has ended.
	 *
	 * @param test The ended test.
	 */
	void endTest(TestItem test);

}
