package ch.peldenia.util.string;

import ch.peldenia.util.io.path.IPath;

import java.io.File;
import java.io.IOException;

/**
 * ATTENTION: No duplicates allowed!
 */
public interface IStringList extends Iterable<String> {

	/**
	 * Called once per item in list order by forEach.
	 */
	public interface IBlock {
		void perform(String pItem);
	}

	/**
	 * @param pItem
	 * @return True if the item was added, false if it was already in the list.
	 */
	public boolean add(String pItem);

	public void clear();

	public boolean contains(String pItem);

	void forEach(IBlock pBlock);

	public boolean isEmpty();

	/**
	 * Implementations replace the current contents with the file's lines.
	 */
	public void loadFromFile(File pFile) throws IOException;

	public void loadFromFile(IPath pFile) throws IOException;

	/** Removes the first occurrence of the specified element */
	public boolean remove(String pItem);

	public void saveToFile(File pFile) throws IOException;

	public void saveToFile(IPath pFile) throws IOException;
}
