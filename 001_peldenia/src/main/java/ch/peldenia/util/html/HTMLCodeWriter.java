/*
 * Builds HTML markup in a string buffer through chained calls that open, self-close and end tags
 * and append text. Names of open tags sit on a stack, so endTag closes the most recent one, and
 * getCode closes any still open before returning the text. A parallel stack records where each tag
 * starts in the buffer. When a tag ends, its span moves onto a stack of closed spans, which
 * removeLastTag uses to cut the most recently closed element out of the buffer.
 */
package ch.peldenia.util.html;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

public final class HTMLCodeWriter {

	private static class TagPosition {
		public int	fStart;
		public int	fEnd;
	}

	/**
	 * Names of open, non-self-closing tags, newest first.
	 */
	private final Deque<String>		fTags					= new LinkedList<String>();
	private final Deque<TagPosition>	fTagPositions			= new LinkedList<HTMLCodeWriter.TagPosition>();

	/**
	 * Spans of finished elements, most recently closed first; fEnd is the buffer length just after
	 * the closing markup.
	 */
	private final Deque<TagPosition>	fClosedTagPositions	= new LinkedList<HTMLCodeWriter.TagPosition>();

	private final StringBuilder			fCode					= new StringBuilder();

	public HTMLCodeWriter() {
	}

	/**
	 * 
	 * Ends the last open tag
	 */

	public HTMLCodeWriter endTag() {
		// pop throws NoSuchElementException when no tag is open.
		String tagName = fTags.pop();
		printEndTag(tagName);
		return this;
	}

	public String getCode() {
		while (!fTags.isEmpty()) {
			endTag();
		}
		return fCode.toString();
	}

	/**
	 * Removes the last closed tag from the code.
	 */
	public String removeLastTag() {
		TagPosition lastTagPosition = fClosedTagPositions.poll();
		if (lastTagPosition == null)
			return "";

		// Deletes the whole element, from its opening "<" through its closing markup, including
		// any nested children.
		fCode.delete(lastTagPosition.fStart, lastTagPosition.fEnd);

		// Drops the recorded spans of elements nested inside the removed one, which start after
		// its start and no longer exist in the buffer.
		Iterator<TagPosition> descendingIterator = fClosedTagPositions.descendingIterator();
		while (descendingIterator.hasNext()) {
			TagPosition next = descendingIterator.next();
			if (next.fStart > lastTagPosition.fStart)
				descendingIterator.remove();
		}

		return "";
	}

	public HTMLCodeWriter selfClosingTag(String tagName, String... args) {
		internalTag(true, tagName, args);
		return this;
	}

	public HTMLCodeWriter tag(String tagName, String... attributes) {
		internalTag(false, tagName, attributes);
		return this;
	}

	// prints some text
	public HTMLCodeWriter text(CharSequence text) {
		fCode.append(text);
		return this;
	}

	private void checkForEvenArgs(String[] args) {
		if (args.length == 0)
			return;
		if (args.length % 2 != 0) {
			throw new IllegalArgumentException("attribute/Value varArg must have an even number");
		}

	}

	private void handleEndTag() {
		TagPosition lastPosition = fTagPositions.pop();
		if (lastPosition == null)
			return;
		lastPosition.fEnd = fCode.length();
		fClosedTagPositions.push(lastPosition);
	}

	private void internalTag(boolean selfClosing, String tagName, String... attributes) {

		// Attributes arrive as name and value pairs, e.g. "href", "x" writes href="x".
		checkForEvenArgs(attributes);

		if (!selfClosing)
			fTags.push(tagName);
		printTagStart(tagName);
		for (int i = 0; i < attributes.length; i += 2) {
			fCode.append(" ");
			writeAttribute(attributes[i], attributes[i + 1]);
		}
		if (selfClosing) {
			fCode.append(" ").append("/").append(">");
			// A self-closing tag opens and ends in one step, so its span is closed at once.
			handleEndTag();
		} else {
			fCode.append(">");
		}
	}

	private void printEndTag(String tagName) {
		fCode.append("<").append("/").append(tagName).append(">");
		handleEndTag();
	}

	// Open a tag
	private void printTagStart(String tagName) {
		TagPosition newPosition = new TagPosition();
		// The span is pushed before its start is set, so fStart captures the offset of the "<"
		// about to be written.
		fTagPositions.push(newPosition);
		newPosition.fStart = fCode.length();
		fCode.append("<").append(tagName);
	}

	// writes an attribute
	private void writeAttribute(String attrName, String attrValue) {
		fCode.append(attrName).append("=").append("\"").append(attrValue).append("\"");

	}

}
