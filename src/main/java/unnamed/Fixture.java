package unnamed;

/**
 * A single test that TestResult.run can execute: runBare runs it without any result bookkeeping.
 */
public abstract class Fixture extends Asserts implements TestItem {

	public abstract void runBare() throws Throwable;

}
