/*
 * Ordered list of strings backed by an ArrayList; it rejects duplicates on add and reads or writes
 * its items as UTF-8 text, one per line.
 */
package ch.peldenia.util.string;

import ch.peldenia.util.io.path.IPath;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class StringList implements IStringList {
	private final List<String> fItems = new ArrayList<String>();

	@Override
	public boolean add(final String pItem) {
		// The duplicate check is a linear equals scan, so adding n items costs O(n²).
		if (contains(pItem)) {
			return false;
		}

		return fItems.add(pItem);
	}

	@Override
	public void clear() {
		fItems.clear();
	}

	@Override
	public boolean contains(final String pItem) {
		return fItems.contains(pItem);
	}

	@Override
	public void forEach(final IBlock pBlock) {
		for (final String item : fItems) {
			pBlock.perform(item);
		}
	}

	@Override
	public boolean isEmpty() {
		return fItems.isEmpty();
	}

	@Override
	public Iterator<String> iterator() {
		return fItems.iterator();
	}

	@Override
	public void loadFromFile(final File pFile) throws IOException {
		// Lines are read before clearing, so a failed read leaves the current items untouched.
		final List<String> items = FileUtils.readLines(pFile, "UTF-8");
		fItems.clear();
		fItems.addAll(items);
	}

	@Override
	public void loadFromFile(final IPath pFile) throws IOException {
		loadFromFile(pFile.getFile());
	}

	@Override
	public boolean remove(final String pItem) {
		// Removes at most one matching item and reports whether one was found.
		return fItems.remove(pItem);
	}

	@Override
	public void saveToFile(final File pFile) throws IOException {
		// The file is overwritten, with each item followed by a line separator.
		FileUtils.writeLines(pFile, "UTF-8", fItems);
	}

	@Override
	public void saveToFile(final IPath pFile) throws IOException {
		saveToFile(pFile.getFile());
	}
}
