// A small working replacement for the ksoap2 library's SoapEnvelope: builds a SOAP 1.1 request
// envelope and finds the body content (or fault) of a reply with javax.xml DOM.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	public SoapEnvelope(int version) {
		// Any version but VER11 throws here, unlike ksoap2, which also accepts VER10 and VER12.
		if (version != VER11) {
			throw new IllegalArgumentException("Only SOAP 1.1 is supported");
		}
		this.version = version;
	}

	/** Writes the request element that goes inside soap:Body. */
	public abstract void writeBody(StringBuilder out);

	/** Takes the reply's body content (the first element inside soap:Body, not a fault). */
	public abstract void readBody(Element content) throws IOException;

	/** The whole request envelope as UTF-8 bytes. */
	public byte[] toRequest() {
		StringBuilder out = new StringBuilder();
		out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
		out.append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"").append(ENV).append("\">");
		out.append("<soap:Body>");
		writeBody(out);
		out.append("</soap:Body></soap:Envelope>");
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Parses a reply and returns the first element inside its soap:Body. */
	public static Element bodyContent(byte[] reply) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// feature not supported by this parser
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Errors are thrown, not also printed to stderr.
			builder.setErrorHandler(new DefaultHandler());
			doc = builder.parse(new ByteArrayInputStream(reply));
		} catch (ParserConfigurationException e) {
			throw new IOException("Cannot read SOAP reply: " + e.getMessage(), e);
		} catch (SAXException e) {
			throw new IOException("Cannot read SOAP reply: " + e.getMessage(), e);
		}
		Element root = doc.getDocumentElement();
		if (!isEnv(root, "Envelope")) {
			throw new IOException("Reply is not a SOAP 1.1 envelope");
		}
		for (Element child = firstElement(root); child != null; child = nextElement(child)) {
			if (isEnv(child, "Body")) {
				Element content = firstElement(child);
				if (content == null) {
					throw new IOException("Empty SOAP body");
				}
				return content;
			}
		}
		throw new IOException("SOAP reply has no body");
	}

	/** The fault string when the body content is a SOAP Fault, else null. */
	public static String faultString(Element content) {
		if (!isEnv(content, "Fault")) {
			return null;
		}
		for (Element child = firstElement(content); child != null; child = nextElement(child)) {
			if ("faultstring".equals(child.getLocalName())) {
				return child.getTextContent();
			}
		}
		return "SOAP Fault";
	}

	public static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	public static Element nextElement(Node node) {
		node = node.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	public static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\r': out.append("&#13;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private static boolean isEnv(Element element, String localName) {
		return ENV.equals(element.getNamespaceURI()) && localName.equals(element.getLocalName());
	}
}
