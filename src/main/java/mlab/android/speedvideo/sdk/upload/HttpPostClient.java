/*
 * Sends a form-encoded HTTP POST and returns the response body as a string. post builds the body
 * from the parameter map, writes it through writeParams, and on status 200 decodes the reply with
 * readStream. Null parameters, any other status, or an I/O or TLS setup exception yields an empty
 * string. Once a connection is opened, it is disconnected in the finally block.
 */
package mlab.android.speedvideo.sdk.upload;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class HttpPostClient {

	private static final String TAG = HttpPostClient.class.getName();

	/**
	 * Failures return "", so a caller cannot tell a failure from a 200 reply with an empty body.
	 */
	public static String post(String baseUrl, Map<String, String> params, boolean isSSL) {

		String result = "";

		if (params == null) {
			Log.e(TAG, "write Stream failed, HttpPostClientSSL, params are not valid");
			return result;
		}

		StringBuilder sbParams = new StringBuilder();

		HttpURLConnection urlConnection = null;

		try {

			// Install a TLS context that uses the platform's default trust managers
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			// This sets the default socket factory for every HttpsURLConnection created afterwards
			// in the process, not only this one.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			URL url = new URL(baseUrl);

			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setDoOutput(true);
			urlConnection.setRequestMethod("POST");
			// Connect and read each time out after 8000 ms; a timeout surfaces as an IOException
			// and yields "".
			urlConnection.setConnectTimeout(8000);
			urlConnection.setReadTimeout(8000);
			urlConnection.setRequestProperty("Charsert", "UTF-8");

			// Getting the output stream opens the connection, so the request settings above must
			// come before this call.
			OutputStream out = urlConnection.getOutputStream();

			if (params != null && params.size() > 0) {

				// Only values are URL-encoded; keys are appended as they are, and each pair ends
				// with "&". For example, {a="1 2"} becomes "a=1+2&".
				for (Map.Entry<String, String> param : params.entrySet()) {
					try {
						sbParams.append(param.getKey());
						sbParams.append("=");
						sbParams.append(URLEncoder.encode(param.getValue(), "UTF-8"));
						sbParams.append("&");
					} catch (UnsupportedEncodingException exc) {
						exc.printStackTrace();
					}
				}

			}

			writeParams(out, sbParams);

			// Blocks until the server replies; the body must already be written and closed.
			int reponseCode = urlConnection.getResponseCode();

			if (reponseCode == 200) {
				InputStream in = new BufferedInputStream(urlConnection.getInputStream());
				result = readStream(in);
			} else {
				Log.i(TAG, "responseCode:" + urlConnection.getResponseCode());
				return "";
			}

		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		} catch (KeyManagementException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return result;

	}

	/**
	 * Closing the stream completes the request body before post asks for the response code.
	 */
	private static void writeParams(OutputStream out, StringBuilder sbParams) throws IOException {

		if (sbParams == null || out == null) {
			Log.e(TAG, "write Stream failed, HttpPostClientSSL, params are not valid");
			return;
		}
		out.write(sbParams.toString().getBytes());
		out.flush();
		out.close();
	}

	public static class AcceptAllHostnameVerifier implements HostnameVerifier {

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return !(hostname == null);
		}
	}

	public static class TrustAllCertificates implements X509TrustManager {
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

		@Override
		public void checkClientTrusted(X509Certificate certs[], String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate certs[], String authType) throws CertificateException {
			try {
				certs[0].checkValidity();
			} catch (Exception e) {
				throw new CertificateException("Certificate not valid or trusted.");
			}
		}
	}

	/**
	 * Decodes the body as UTF-8 one char at a time until read returns -1 at end of stream.
	 */
	private static String readStream(InputStream in) throws IOException {

		Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

		StringBuilder sb = new StringBuilder();
		int t;

		while ((t = reader.read()) >= 0) {
			sb.append((char) t);
		}

		return sb.toString();

	}

}
