package com.lorrero.ov.ngnms.management;

import java.util.List;

/**
 * Receives the outcome of an asynchronous request on a managed object.
 *
 * @param <T> the type of the result
 */
public interface ICallback<T> {

	/**
	 * A result arrived, with its message code and parameters.
	 */
	void onResult(T result, String msgCode, List<String> msgParams);

	/**
	 * The request failed.
	 */
	void onException(Exception e);

	/**
	 * The request is over; no more results will arrive.
	 */
	void onCompleted(String status);
}
