package com.lorrero.ov.ngnms.multitenancy.datapond;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The objects a data pond query found.
 *
 * @param <T> the type of the objects
 */
public class DataPondQueryResponse<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<T> results = new ArrayList<T>();

	public List<T> getResults() {
		return results;
	}

	public void setResults(List<T> results) {
		this.results = results;
	}
}
