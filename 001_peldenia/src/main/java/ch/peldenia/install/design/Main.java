/*
 * Command-line entry point: it takes the source, destination and data directories as three
 * arguments, prints them, copies every listed design, then waits for Enter when a console is
 * attached. The path info reads the args array on demand, so trailing separators are stripped on
 * each getter call.
 */
package ch.peldenia.install.design;

import java.io.Console;
import java.io.File;
import java.io.IOException;

public class Main {

	protected static final int INDEX_SOURCE = 0;

	protected static final int INDEX_DESTINATION = 1;

	protected static final int INDEX_PELDENIA_DATA = 2;

	public static void main(final String[] args) throws IOException {
		// Any other argument count fails before anything is printed or copied.
		if (args.length != 3) {
			throw new IllegalArgumentException(new StringBuilder("Unexpected number of argumenst: expected 3 but was ")
					.append(args.length).toString());
		}
		System.out.println("Starting...");
		final IPathInfo pathInfo = createPathInfo(args);
		printPathInfo(pathInfo);
		final DesignHandler designHandler = new DesignHandler(pathInfo);
		designHandler.copy();
		System.out.println("Done!");
		waitForEnter();
	}

	private static IPathInfo createPathInfo(final String[] args) {
		return new IPathInfo() {

			@Override
			public String getDestinationPath() {
				return removeDelimAtEnd(args[INDEX_DESTINATION]);
			}

			@Override
			public String getSourcePath() {
				return removeDelimAtEnd(args[INDEX_SOURCE]);
			}

			@Override
			public String getPeldeniaDataPath() {
				return removeDelimAtEnd(args[INDEX_PELDENIA_DATA]);
			}

			private String removeDelimAtEnd(final String path) {
				if (path.endsWith(File.separator)) {
					// Example: on Unix "/opt/src/" becomes "/opt/src"; only one separator is
					// removed, so "/opt/src//" becomes "/opt/src/".
					return path.substring(0, path.length() - File.separator.length());
				}
				return path;
			}

		};
	}

	private static void printPathInfo(final IPathInfo pathInfo) {
		System.out.println("SourcePath: " + pathInfo.getSourcePath());
		System.out.println("DestinationPath: " + pathInfo.getDestinationPath());
		System.out.println("Design-List from: " + pathInfo.getPeldeniaDataPath());
	}

	private static void waitForEnter() {
		// System.console() returns null when no interactive console is attached, for example with
		// redirected streams, so the pause is skipped in that case.
		final Console console = System.console();
		if (console != null) {
			console.format("\nPress ENTER to proceed.\n");
			console.readLine();
		}
	}

}
