package com.lorrero.ov.ngnms.multitenancy.datapond.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.apache.commons.codec.binary.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;

/**
 * Makes clients of the data pond's REST resources. A client is an interface whose methods are named
 * get&lt;Resource&gt;, take the query's "where" clause and return an Observable of the answer; a call is an HTTP GET
 * of &lt;serverUrl&gt;/&lt;resource&gt;?where=&lt;clause&gt; (the clause URL encoded here unless the caller did) with basic
 * authentication, whose JSON answer is read as the Observable's type.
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

	private Observable<Object> call(Method method, Object[] args) {
		String name = method.getName();
		if (!name.startsWith(GET) || name.length() == GET.length() || args == null || args.length != 1
				|| method.getReturnType() != Observable.class) {
			throw new UnsupportedOperationException("Not a data pond resource method: " + method);
		}
		final String resource = Character.toLowerCase(name.charAt(GET.length())) + name.substring(GET.length() + 1);
		String clause = String.valueOf(args[0]);
		// callers hand the clause in URL encoded (only [A-Za-z0-9.*_+%-]) or as plain JSON
		final String where = clause.matches("[A-Za-z0-9.*_+%-]*") ? clause : urlEncode(clause);
		final JavaType answerType = mapper.getTypeFactory()
				.constructType(((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
		return Observable.fromCallable(new Callable<Object>() {
			@Override
			public Object call() throws IOException {
				return get(resource, where, answerType);
			}
		});
	}

	private static String urlEncode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private Object get(String resource, String where, JavaType answerType) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + resource + "?where=" + where)
				.openConnection();
		try {
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/json");
			if (username != null) {
				String credentials = username + ":" + (password == null ? "" : password);
				connection.setRequestProperty("Authorization",
						"Basic " + Base64.encodeBase64String(credentials.getBytes(StandardCharsets.UTF_8)));
			}
			int status = connection.getResponseCode();
			if (status / 100 != 2) {
				throw new IOException("Data pond answered " + status + " to " + resource);
			}
			InputStream in = connection.getInputStream();
			try {
				return mapper.readValue(in, answerType);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
