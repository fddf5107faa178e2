/*
 * Creates, parses and serializes DOM documents with the JDK's JAXP parser and transformer, and
 * reads typed attribute values from nodes. Each parse and each new document goes through
 * getBuilder, which makes a fresh factory and builder per call, so calls share no parser state.
 * mapToString and stringToMap are a pair: a map is written as one map element holding entry
 * elements, each with a key and a value child, and is read back from that same layout.
 */
package ch.peldenia.util.xml;

import ch.peldenia.util.assertion.Assert;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Means to create, serialize and parse XML in DOM
 * 
 */
public class XmlHelper {

  /**
   * New documents are marked as XML 1.1 through setXmlVersion.
   */
  private static final String XML_VERSION = "1.1";
  
  /**
   * mapToString and stringToMap share these element names, so renaming one stops stored strings
   * from being read back.
   */
  private static final String MAP_TAG = "map";
  private static final String ENTRY_TAG = "entry";
  private static final String KEY_TAG = "key";
  private static final String VALUE_TAG = "value";
  
  
  public static Document getNewDocument(){
    final Document result = getBuilder().newDocument();
    result.setXmlVersion(XML_VERSION);
    return result;
  }
  

  public static String mapToString(final Map<String, String> map) {
    final Document doc = XmlHelper.getNewDocument();
    doc.setXmlVersion(XmlHelper.XML_VERSION);
    final Element mapTag = doc.createElement(MAP_TAG);
    doc.appendChild(mapTag); 
    
    // For example, {"a"="1"} becomes <map><entry><key>a</key><value>1</value></entry></map>,
    // following the map's own iteration order.
    for (final Map.Entry<String , String> entry : map.entrySet()){
      final String key = entry.getKey();
      final String value = entry.getValue();
      
      final Element entryTag = doc.createElement(ENTRY_TAG);
      
      
      final Element keyTag = doc.createElement(KEY_TAG);
      entryTag.appendChild(keyTag);
      keyTag.appendChild(doc.createTextNode(key));
      
      final Element valueTag = doc.createElement(VALUE_TAG);
      entryTag.appendChild(valueTag);
      valueTag.appendChild(doc.createTextNode(value));
      mapTag.appendChild(entryTag);
    }

    final StringWriter writer = new StringWriter();
    serializeDome(doc,writer);
    return writer.getBuffer().toString();
  }

  public static Document parseDocument(final InputStream is) {
		try {
			final DocumentBuilder builder = getBuilder();
			// Every external entity or DTD reference resolves to empty input, so nothing is
			// fetched and it adds no content.
			builder.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(final String publicId, final String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// With a null system id, relative references in the document have no base to resolve
			// against.
			return builder.parse(is, null);
		} catch (final Exception e) {
			// Failures are printed and rethrown as IllegalArgumentException, while the String
			// overload throws a plain RuntimeException.
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		}
	}

  public static Document parseDocument(final String xmlInput) {
    try {
      final DocumentBuilder builder = getBuilder();
      // external entities are resolved to empty content
      builder.setEntityResolver(new EntityResolver() {
        @Override
        public InputSource resolveEntity(final String publicId, final String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      // Parsing from a character stream ignores any encoding named in the XML declaration.
      return builder.parse(new InputSource(new StringReader(xmlInput)));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public static Document parseDocument(final URL url) {
    Assert.notNull(url);
    try {
      // The stream is closed even when parsing fails, and any failure is wrapped once more with
      // the URL in its message.
      try (InputStream in = url.openStream()) {
        return parseDocument(in);
      }
    } catch (final Exception e) {
      throw new RuntimeException("Error parsing file: " + url, e);
    }
  }

  public static boolean readBooleanAttribute(final Element element, final String attributeName) {
  	// A missing attribute throws IllegalStateException, and any value other than a
  	// case-insensitive "true" gives false, so "yes" gives false.
  	return Boolean.parseBoolean(readStringAttribute(element, attributeName));
  }

  public static boolean readBooleanAttribute(final Node tag, final String attributeName, final boolean defaultValue) {
  	// The tag must be an element, because other node types return no attribute map.
  	final Node namedItem = tag.getAttributes().getNamedItem(attributeName);
  	if (namedItem == null){
  		return defaultValue;
  	}
  	return Boolean.parseBoolean(namedItem.getNodeValue());
  }
  
  public static int readIntAttribute(final Node node, final String attr) {
    try {
      // A missing attribute throws IllegalStateException without passing through this catch, and a
      // value such as "1.5" is rethrown naming the attribute and node.
      return Integer.parseInt(readStringAttribute(node, attr));
    } catch (final NumberFormatException e) {
      throw new IllegalStateException("attribute '" + attr + "' of node '" + node + "' is not an int.",e);
    }
  }

  public static int readIntAttribute(final Node node, final String attr, final int defaultValue) {
    final String value = readOptionalAttribute(node, attr);
    if (value == null) {
      return defaultValue;
    } else {
      // Only a missing attribute gives the default; a present but malformed value, even "", throws
      // NumberFormatException.
      return Integer.parseInt(value);
    }
  }

  
  /**
   * Null here means the attribute is absent, which callers can tell apart from an empty value.
   */
  public static String readOptionalAttribute(final Node tag, final String attributeName) {
    final Node namedItem = tag.getAttributes().getNamedItem(attributeName);
    if (namedItem == null){
      return null;
    }
    return namedItem.getNodeValue();
  }
  public static Element readSingleTag(final Document document, final String tagName) {
    // The whole document is searched in document order, so the first match at any depth is
    // returned.
    final NodeList tagList = document.getElementsByTagName(tagName);
    if (tagList.getLength() == 0) {
      throw new IllegalStateException("Tag not found: " + tagName);
    }

    return (Element) tagList.item(0);
  }

  public static String readStringAttribute(final Node tag, final String attributeName) {
    final Node namedItem = tag.getAttributes().getNamedItem(attributeName);
    if (namedItem == null){
      throw new IllegalStateException("Attribute not found: " + attributeName);
    }

    return namedItem.getNodeValue();
  }

  public static String readStringAttribute(final Node tag, final String attributeName, final String defaultValue) {
    final String value = readOptionalAttribute(tag, attributeName);
    // An empty value is returned as is; the default applies only when the attribute is absent.
    return value != null? value:defaultValue;
  }
  
  public static void serializeDome(final Document doc, final Writer writer) {
    try {
      // The default transformer copies the DOM to the writer unchanged.
      final Transformer transformer = TransformerFactory.newInstance().newTransformer();
      final DOMSource source = new DOMSource(doc);
      final StreamResult result = new StreamResult(writer);
      transformer.transform(source, result);
    } catch (final Exception e) {
      throw new RuntimeException(e);
    }
  }
  
  public static Map<String, String> stringToMap(final String string){
    Map<String, String> result = new HashMap<String, String>();
    // Null or empty input gives an empty, mutable map rather than an error.
    if (string == null) return result;
    if (string.isEmpty()) return result;
    try {
      final Document document = parseDocument(string);
      // Only the first map element is read, and entries are found at any depth below it; a missing
      // map, key or value element ends in an exception wrapped here.
      final Element mapTag = (Element)document.getElementsByTagName(MAP_TAG).item(0);
      final NodeList entryTags = mapTag.getElementsByTagName(ENTRY_TAG);
      for (int i= 0; i < entryTags.getLength(); i++){
        final Element elementTag = (Element)entryTags.item(i);
        final Element keyTag = (Element)elementTag.getElementsByTagName(KEY_TAG).item(0);
        final Element valueTag = (Element)elementTag.getElementsByTagName(VALUE_TAG).item(0);
        // Text content joins all descendant text, and a repeated key keeps the later entry's
        // value.
        result.put(keyTag.getTextContent(), valueTag.getTextContent());
      }
    } catch (final Exception e) {
      throw new RuntimeException(e);
    }
    return result;
  }

  private static DocumentBuilder getBuilder() {
		// Default factory settings apply, so the parser is neither namespace-aware nor validating.
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		return getDocumentBuilder(factory);
	}

	private static DocumentBuilder getDocumentBuilder(final DocumentBuilderFactory factory) {
		try {
			return factory.newDocumentBuilder();
		} catch (final ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

  
}
