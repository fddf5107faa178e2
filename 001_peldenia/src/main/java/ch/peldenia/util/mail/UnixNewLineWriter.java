package ch.peldenia.util.mail;

import java.io.PrintWriter;
import java.io.Writer;

public class UnixNewLineWriter extends PrintWriter { 
	private final boolean autoFlush;

	public UnixNewLineWriter( Writer out ) {
		this( out, false );
	}
	
	public UnixNewLineWriter( Writer out, boolean autoFlush ) {
		super( out, autoFlush );
		this.autoFlush = autoFlush;
	}
	
	/**
	 * PrintWriter's println variants call println(), so they all end lines with '\n' regardless of
	 * the platform separator, and flush when autoFlush is on.
	 */
	@Override
	public void println() {
		write('\n');
		if ( autoFlush )
			flush();
	}
}
