package ch.peldenia.util.mail;

import java.io.PrintWriter;
import java.io.Writer;

public class UnixNewLineWriter extends PrintWriter { 
	public UnixNewLineWriter( Writer out ) {
		super( out );
	}
	
	public UnixNewLineWriter( Writer out, boolean autoFlush ) {
		super( out, autoFlush );
	}
	
	/**
	 * PrintWriter's println variants call println(), so they all end lines with '\n' regardless of
	 * the platform separator.
	 */
	@Override
	public void println() {
		write('\n');
	}
}
