package ch.peldenia.util;

/**
 * Facts about the operating system the program runs on.
 */
public final class PlatformUtil {

	private PlatformUtil() {
	}

	/**
	 * @return true when the os.name system property names Windows Vista.
	 */
	public static boolean isVista() {
		return "Windows Vista".equals(System.getProperty("os.name"));
	}

}
