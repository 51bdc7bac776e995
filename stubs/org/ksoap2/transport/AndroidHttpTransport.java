// A small working replacement for the ksoap2 library's AndroidHttpTransport: POSTs a SOAP 1.1
// envelope over java.net.HttpURLConnection and hands the reply to the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class AndroidHttpTransport {
	private static final int TIMEOUT_MS = 20000;
	private final String url;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	/** Sends the envelope; a SOAP Fault or a non-2xx status throws an IOException. */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] request = envelope.toRequest();
		HttpURLConnection conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(request);
			} finally {
				out.close();
			}

			int status = conn.getResponseCode();
			boolean ok = status >= 200 && status < 300;
			InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);
			Element content;
			try {
				content = SoapEnvelope.bodyContent(reply);
			} catch (IOException e) {
				if (!ok) {
					throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
				}
				throw e;
			}
			String fault = SoapEnvelope.faultString(content);
			// When the reply carries a SOAP Fault, this version of call throws it as a plain
			// IOException. In ksoap2 the fault is parsed into the envelope instead, and
			// getResponse then throws it as a SoapFault.
			if (fault != null) {
				throw new IOException(fault);
			}
			if (!ok) {
				throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
			}
			envelope.readBody(content);
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
