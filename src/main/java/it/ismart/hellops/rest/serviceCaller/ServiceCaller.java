/*
 * Builds one URL-encoded parameter string and sends it either after a question mark in the URL,
 * for GET, or as the UTF-8 form body, for POST. It then reads the whole answer and decodes it as
 * UTF-8. Only a 2xx status reaches the body read, and an IOException from any step is wrapped.
 */
package it.ismart.hellops.rest.serviceCaller;

import it.ismart.hellops.rest.Parameters;
import it.ismart.hellops.rest.enums.MethodHTTPEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls one service of the HelloPS server over HTTP and returns the body of its answer. Any
 * failure, an HTTP error status included, is thrown as a {@link ServiceCallerException}.
 */
public class ServiceCaller {

	public static String callService(String baseURL, MethodHTTPEnum method, String serviceName, Parameters params) {
		try {
			String query = toQuery(params);
			String address = baseURL + serviceName;
			// A GET without parameters gets no trailing question mark.
			if (method == MethodHTTPEnum.GET && query.length() > 0) {
				address += "?" + query;
			}

			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setRequestMethod(method.name());
			if (method == MethodHTTPEnum.POST) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// The body is written before getResponseCode is called, because that call sends
				// the request and waits for the answer.
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}

			int status = conn.getResponseCode();
			// Any status outside 200 to 299 stops here without reading the body. For example, 404
			// gives the message "HTTP 404 from" followed by the service name.
			if (status < 200 || status >= 300) {
				throw new ServiceCallerException("HTTP " + status + " from " + serviceName);
			}

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				body.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();

			return body.toString("UTF-8");
		} catch (IOException e) {
			throw new ServiceCallerException(e);
		}
	}

	/**
	 * Names and values are URL-encoded and joined with & in getParamNames order. For example, a=1
	 * and b="x y" give a=1&b=x+y, and a null params gives an empty string.
	 */
	private static String toQuery(Parameters params) throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (String name : params.getParamNames()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode(params.getParamValue(name), "UTF-8"));
			}
		}
		return query.toString();
	}
}
