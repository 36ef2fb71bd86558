package com.lorrero.ov.ngnms.preprovisioning.datapond;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrero.ov.ngnms.multitenancy.datapond.Criteria;
import com.lorrero.ov.ngnms.multitenancy.datapond.DataPondQueryResponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.ObjectUpdatedReponse;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Device;
import com.lorrero.ov.ngnms.multitenancy.datapond.model.Subscription;
import com.lorrero.ov.ngnms.multitenancy.datapond.service.DataPondServiceFactory;

import rx.Observable;

/**
 * The pre-provisioning data pond's resources (subscriptions and devices of the cloud tenants), asked through the
 * data pond client ({@link DataPondServiceFactory}).
 */
public class PreProvisioningDatapondServiceFactory {

	private final DataPondServiceFactory client;
	private final DatapondService service = new DatapondService();

	public PreProvisioningDatapondServiceFactory(String serverUrl, String username, String password) {
		this.client = new DataPondServiceFactory(serverUrl, username, password);
	}

	public DatapondService getDatapondService() {
		return service;
	}

	/** The data pond resources ovclient uses. */
	public class DatapondService {

		/** The subscriptions matching the query (an URL-encoded JSON query): GET subscription. */
		public Observable<DataPondQueryResponse<Subscription>> getLicenseInfo(final String where) {
			return Observable.fromCallable(() -> client.get("subscription", where,
					new TypeReference<DataPondQueryResponse<Subscription>>() {
					}.getType()));
		}

		/** Stores the subscription's consumed licenses: PUT subscription/&lt;objectId&gt;. */
		public Observable<ObjectUpdatedReponse> updateConsumedLicense(final String objectId,
				final Subscription subscription) {
			return Observable.fromCallable(
					() -> client.put("subscription", objectId, subscription, ObjectUpdatedReponse.class));
		}

		/** The devices pre-provisioned with the serial number: GET device. */
		public Observable<DataPondQueryResponse<Device>> getDevice(final String serialNumber) {
			return Observable.fromCallable(() -> client.get("device",
					Criteria.where("serialNumber").is(serialNumber).toURLEncodedJsonQuery(),
					new TypeReference<DataPondQueryResponse<Device>>() {
					}.getType()));
		}
	}
}
