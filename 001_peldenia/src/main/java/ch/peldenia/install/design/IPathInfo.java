/*
 * Supplies the source, destination and design-list base directories that the copy classes share.
 */
package ch.peldenia.install.design;

public interface IPathInfo {

	String getSourcePath();

	String getDestinationPath();

	String getPeldeniaDataPath();

}
