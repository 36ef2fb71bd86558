package com.lorrero.ov.ngnms.preprovisioning.datapond;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.apache.commons.codec.binary.Base64;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.ObjectUpdatedReponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Device;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Subscription;

import rx.Observable;

/**
 * Client of the pre-provisioning data pond's REST resources (subscriptions and devices of the cloud tenants):
 * GET &lt;serverUrl&gt;/&lt;resource&gt;?where=&lt;query&gt; and PUT &lt;serverUrl&gt;/&lt;resource&gt;/&lt;objectId&gt;, JSON,
 * with basic authentication.
 */
public class PreProvisioningDatapondServiceFactory {

	private final ObjectMapper mapper = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private final String serverUrl;
	private final String username;
	private final String password;
	private final DatapondService service = new DatapondService();

	public PreProvisioningDatapondServiceFactory(String serverUrl, String username, String password) {
		this.serverUrl = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
		this.username = username;
		this.password = password;
	}

	public DatapondService getDatapondService() {
		return service;
	}

	/** The data pond resources ovclient uses. */
	public class DatapondService {

		/** The subscriptions matching the query (an URL-encoded JSON query). */
		public Observable<DataPondQueryResponse<Subscription>> getLicenseInfo(final String where) {
			return Observable.fromCallable(new Callable<DataPondQueryResponse<Subscription>>() {
				@Override
				public DataPondQueryResponse<Subscription> call() throws IOException {
					return mapper.readValue(http("GET", "subscription?where=" + where, null),
							new TypeReference<DataPondQueryResponse<Subscription>>() {
							});
				}
			});
		}

		/** Stores the subscription's consumed licenses. */
		public Observable<ObjectUpdatedReponse> updateConsumedLicense(final String objectId,
				final Subscription subscription) {
			return Observable.fromCallable(new Callable<ObjectUpdatedReponse>() {
				@Override
				public ObjectUpdatedReponse call() throws IOException {
					return mapper.readValue(http("PUT", "subscription/" + objectId, subscription),
							ObjectUpdatedReponse.class);
				}
			});
		}

		/** The devices pre-provisioned with the serial number. */
		public Observable<DataPondQueryResponse<Device>> getDevice(final String serialNumber) {
			return Observable.fromCallable(new Callable<DataPondQueryResponse<Device>>() {
				@Override
				public DataPondQueryResponse<Device> call() throws IOException {
					String where = URLEncoder.encode(
							mapper.writeValueAsString(java.util.Collections.singletonMap("serialNumber", serialNumber)),
							"UTF-8");
					return mapper.readValue(http("GET", "device?where=" + where, null),
							new TypeReference<DataPondQueryResponse<Device>>() {
							});
				}
			});
		}
	}

	private byte[] http(String method, String resource, Object body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + resource).openConnection();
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
				throw new IOException("Data pond answered " + status + " to " + method + " " + resource);
			}
			InputStream in = connection.getInputStream();
			try {
				return org.apache.commons.io.IOUtils.toByteArray(in);
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
