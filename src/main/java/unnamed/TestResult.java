/*
 * Collects the outcome of running tests: failures and errors are stored as TestFailure records,
 * listeners hear of each start, failure, error and end, and runCount adds up countTests of every
 * ended item. One fixture run goes fireStartTest, then runProtected, which sorts a thrown
 * AssertionFailure into failures and other throwables into errors, then endTest. The list and
 * counter methods synchronize on this instance, while listener callbacks loop over a snapshot
 * copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class TestResult {
	protected List<TestFailure> failures;
	protected List<TestFailure> errors;
	protected List<TestListener> listeners;
	protected int runCount;
	private boolean stopped;

	public TestResult() {
		failures = new ArrayList<>();
		errors = new ArrayList<>();
		listeners = new ArrayList<>();
		runCount = 0;
		this.stopped = false;
	}

	public synchronized void addError(TestItem test, Throwable t) {
		errors.add(new TestFailure(test, t));
		for (TestListener listener : copyListeners()) {
			listener.addError(test, t);
		}
	}

	public synchronized void addFailure(TestItem test, AssertionFailure t) {
		failures.add(new TestFailure(test, t));
		for (TestListener listener : copyListeners()) {
			listener.addFailure(test, t);
		}
	}

	public synchronized void addListener(TestListener listener) {
		listeners.add(listener);
	}

	/**
	 * The copy is taken under the lock, so callbacks run on a stable list even if another thread
	 * adds a listener during the loop.
	 */
	private synchronized List<TestListener> copyListeners() {
		List<TestListener> copy = new ArrayList<>();
		copy.addAll(listeners);
		return copy;
	}

	public void fireStartTest(TestItem test) {
		for (TestListener listener : copyListeners()) {
			listener.startTest(test);
		}
	}

	public synchronized int errorCount() {
		return errors.size();
	}

	public synchronized Enumeration<TestFailure> errors() {
		return Collections.enumeration(errors);
	}

	public synchronized int failureCount() {
		return failures.size();
	}

	public synchronized Enumeration<TestFailure> failures() {
		return Collections.enumeration(failures);
	}

	protected void run(final Fixture f) {
		fireStartTest(f);
		runProtected(f, new Action() {
			@Override
			public void execute() throws Throwable {
				f.runBare();
			}
		});
		endTest(f);
	}

	public synchronized int getRunCount() {
		return runCount;
	}

	public void runProtected(final TestItem test, Action action) {
		try {
			action.execute();
		} catch (AssertionFailure e) {
			addFailure(test, e);
		} catch (ThreadDeath e) { // don't catch ThreadDeath by accident
			throw e;
		} catch (Throwable e) {
			addError(test, e);
		}
	}

	public synchronized boolean isStopped() {
		return stopped;
	}

	public void endTest(TestItem test) {
		// countTests runs outside the lock and only the addition is synchronized; for example, an
		// item counting 3 tests raises runCount from 2 to 5.
		final int count = test.countTests();
		synchronized (this) {
			runCount += count;
		}
		for (TestListener listener : copyListeners()) {
			listener.endTest(test);
		}
	}

	public synchronized boolean wasSuccessful() {
		return failureCount() == 0 && errorCount() == 0;
	}
}
