// A small working replacement for the ksoap2 library's SoapSerializationEnvelope: writes a
// SoapObject as the request element and keeps the reply's result as a SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** When true the properties are written in the request element's namespace, as .NET services expect. */
	public boolean dotNet;
	public Object bodyOut;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the reply element's first child, or null when it has none. */
	public Object getResponse() {
		return bodyIn;
	}

	@Override
	public void writeBody(StringBuilder out) {
		if (!(bodyOut instanceof SoapObject)) {
			throw new IllegalStateException("No SoapObject to send");
		}
		SoapObject request = (SoapObject) bodyOut;
		String ns = escape(request.namespace == null ? "" : request.namespace);
		String tag = dotNet ? request.name : "n0:" + request.name;
		out.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(ns).append("\">");
		for (int i = 0; i < request.propertyNames.size(); i++) {
			String name = request.propertyNames.get(i);
			Object value = request.propertyValues.get(i);
			if (value == null) {
				out.append('<').append(name).append(" xsi:nil=\"true\" />");
			} else {
				out.append('<').append(name).append('>').append(escape(value.toString()));
				out.append("</").append(name).append('>');
			}
		}
		out.append("</").append(tag).append('>');
	}

	@Override
	public void readBody(Element content) throws IOException {
		Element result = firstElement(content);
		// This is always a SoapPrimitive of all the child's text; ksoap2 gives a SoapObject when
		// the child holds elements.
		bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
	}
}
