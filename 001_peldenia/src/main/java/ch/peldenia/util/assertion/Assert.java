/*
 * Static checks that throw IllegalArgumentException when a parameter condition fails and
 * IllegalStateException when a state condition fails, plus printing of throwables and messages to
 * standard error.
 */
package ch.peldenia.util.assertion;

/**
 * Checks of parameters and state, and the logging of problems to standard error.
 */
public final class Assert {

	private Assert() {
	}

	public static void log(final Throwable exception) {
		exception.printStackTrace();
	}

	public static void log(final String msg) {
		System.err.println(msg);
	}

	/**
	 * Both null checks funnel into assertParam, so a null always ends in IllegalArgumentException,
	 * here with a fixed message.
	 */
	public static void assertParamNotNull(final Object param) {
		assertParamNotNull(param, "parameter may not be null");
	}

	public static void assertParamNotNull(final Object param, final String msg) {
		assertParam(param != null, msg);
	}

	public static void assertParam(final boolean condition, final String msg) {
		if (!condition) {
			throw new IllegalArgumentException(msg);
		}
	}

	public static void assertState(final boolean condition, final String msg) {
		if (!condition) {
			throw new IllegalStateException(msg);
		}
	}

	public static void notNull(final Object object) {
		assertParamNotNull(object, "object may not be null");
	}

}
