package unnamed;

/**
 * Represents a test that can be run.
 */
public interface TestItem {

	/**
	 * @return The number of tests to be run.
	 */
	int countTests();

	/**
	 * Runs the test, collecting the result in the <code>TestResult</code> object.
	 *
	 * @param result The accumulator for the test results.
	 */
	void run(TestResult result);

}
