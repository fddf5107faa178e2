/*
 * Builds an indented text outline of a DOM subtree and prints it to standard output. print frames
 * the outline with marker lines, and printOutDom walks the tree depth-first, adding each node's
 * attributes through getAttribute. Each node appears only as an opening tag, and text nodes show
 * as "<#text>".
 */
package ch.peldenia.util.xml;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * For debugging purpose, only
 */
public class NodePrinter {

	public static void print(final Node node) {
		final StringBuilder sb = new StringBuilder();
		sb.append("---------- node fragment --------");
		printOutDom("", sb, node);
		sb.append("\n---------- end node -------------");
		System.out.println(sb.toString());
	}

	private static CharSequence getAttribute(final Node node) {
		final StringBuilder builder = new StringBuilder();
		final NamedNodeMap attributes = node.getAttributes();
		// Non-element nodes such as text or document nodes have no attribute map, so they print
		// with no attributes.
		if (attributes == null) {
			return "";
		}
		for (int i = 0; i < attributes.getLength(); i++) {
			final Node attrNode = attributes.item(i);
			builder.append(" ").append(attrNode.getNodeName()).append("=\"").append(attrNode.getNodeValue()).append("\"");
		}
		return builder.toString();
	}

	private static void printOutDom(final String tab, final StringBuilder builder, final Node node) {
		// Indentation grows before the node is written, so the root sits two spaces in and a
		// grandchild six.
		final String newTab = tab + "  ";
		builder.append("\n").append(newTab).append("<").append(node.getNodeName()).append(getAttribute(node)).append(">");
		final NodeList childNodes = node.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			printOutDom(newTab, builder, childNodes.item(i));
		}
	}
}
