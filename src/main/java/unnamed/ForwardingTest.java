/*
 * Test item that hands counting, running and printing to the wrapped item; wrapped must be set
 * before those calls, since each of them dereferences it.
 */
package unnamed;

public class ForwardingTest extends Asserts implements TestItem {
	protected TestItem wrapped;

	public void runWrapped(TestResult tr) {
		wrapped.run(tr);
	}

	@Override
	public int countTests() {
		return wrapped.countTests();
	}

	@Override
	public void run(TestResult tr) {
		runWrapped(tr);
	}

	@Override
	public String toString() {
		return wrapped.toString();
	}

	public TestItem getWrapped() {
		return wrapped;
	}

}
