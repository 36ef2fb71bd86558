package com.lorrero.ov.ngnms.multitenancy.datapond.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;

/**
 * The client of the data pond's REST resources (JSON, with basic authentication): {@link #get} and {@link #put}, and
 * clients made of an interface whose methods are named get&lt;Resource&gt;, take the query's "where" clause and return
 * an Observable of the answer. Such a call is an HTTP GET of &lt;serverUrl&gt;/&lt;resource&gt;?where=&lt;clause&gt; (the
 * clause URL encoded here unless the caller did), made when the method is called, so that a failed call throws its
 * IOException there (where the method declares it; else wrapped).
 */
public class DataPondServiceFactory {

	private static final String GET = "get";

	private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
			false);
	private final String serverUrl;
	private final String username;
	private final String password;

	public DataPondServiceFactory(String serverUrl, String username, String password) {
		this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
		this.username = username;
		this.password = password;
	}

	/**
	 * @return a client of the data pond resources the interface describes
	 */
	public <T> T newService(Class<T> serviceInterface) {
		Object proxy = Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[] { serviceInterface },
				new InvocationHandler() {
					@Override
					public Object invoke(Object self, Method method, Object[] args) throws Throwable {
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(this, args);
						}
						return call(method, args);
					}
				});
		return serviceInterface.cast(proxy);
	}

	private Observable<Object> call(Method method, Object[] args) throws IOException {
		String name = method.getName();
		if (!name.startsWith(GET) || name.length() == GET.length() || args == null || args.length != 1
				|| method.getReturnType() != Observable.class) {
			throw new UnsupportedOperationException("Not a data pond resource method: " + method);
		}
		String resource = Character.toLowerCase(name.charAt(GET.length())) + name.substring(GET.length() + 1);
		String clause = String.valueOf(args[0]);
		// callers hand the clause in URL encoded (only [A-Za-z0-9.*_+%-]) or as plain JSON
		String where = clause.matches("[A-Za-z0-9.*_+%-]*") ? clause : urlEncode(clause);
		return Observable.just(get(resource, where,
				((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]));
	}

	private static String urlEncode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * GET &lt;serverUrl&gt;/&lt;resource&gt;?where=&lt;where&gt; (an URL-encoded JSON query), the answer read as the type.
	 */
	public <T> T get(String resource, String where, Type answerType) throws IOException {
		return http("GET", resource + "?where=" + where, null, answerType);
	}

	/**
	 * PUT &lt;serverUrl&gt;/&lt;resource&gt;/&lt;objectId&gt; of the object as JSON, the answer read as the type.
	 */
	public <T> T put(String resource, String objectId, Object object, Type answerType) throws IOException {
		return http("PUT", resource + "/" + objectId, object, answerType);
	}

	private <T> T http(String method, String path, Object body, Type answerType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + path).openConnection();
		try {
			connection.setRequestMethod(method);
			connection.setRequestProperty("Accept", "application/json");
			if (username != null) {
				String credentials = username + ":" + (password == null ? "" : password);
				connection.setRequestProperty("Authorization",
						"Basic " + Base64.encodeBase64String(credentials.getBytes(StandardCharsets.UTF_8)));
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				try {
					mapper.writeValue(out, body);
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new IOException("Data pond answered " + status + " to " + method + " " + path);
			}
			InputStream in = connection.getInputStream();
			try {
				return mapper.readValue(in, mapper.getTypeFactory().constructType(answerType));
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
