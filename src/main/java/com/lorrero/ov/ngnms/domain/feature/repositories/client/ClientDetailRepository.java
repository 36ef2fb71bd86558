package com.lorrero.ov.ngnms.domain.feature.repositories.client;

/**
 * Attributes of this client (ovclient) as the NG platform registered it.
 */
public interface ClientDetailRepository {

	/** The value of the attribute, or null when the client has no such attribute. */
	<V> V getAttribute(String name);
}
