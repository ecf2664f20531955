/*
 * Static checks that throw AssertionFailure when a condition is false; a null message selects the
 * no-argument constructor, so the error's message stays null.
 */
package unnamed;

@Deprecated
public class Asserts {
	protected Asserts() {
	}

	public static void assertTrue(String msg, boolean b) {
		if (!b) {
			fail(msg);
		}
	}

	public static void fail(String msg) {
		if (msg == null) {
			throw new AssertionFailure();
		}
		throw new AssertionFailure(msg);
	}

	public static void assertNotNull(String message, Object object) {
		assertTrue(message, object != null);
	}
}
