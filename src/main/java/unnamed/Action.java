package unnamed;

/**
 * A block of test code that TestResult.runProtected runs, recording what it throws as a failure or
 * an error.
 */
public interface Action {

	void execute() throws Throwable;

}
