package com.lorrero.ov.ngnms.multitenancy.datapond;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * A data pond query ("where" clause): field equals value conditions, written as a JSON object.
 */
public class Criteria {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final Map<String, Object> conditions = new LinkedHashMap<String, Object>();
	private String field;

	private Criteria(String field) {
		this.field = field;
	}

	public static Criteria where(String field) {
		return new Criteria(field);
	}

	/**
	 * The current field equals the value.
	 */
	public Criteria is(Object value) {
		conditions.put(field, value);
		return this;
	}

	/**
	 * @return the query as JSON, e.g. {"login":"admin"}
	 */
	public String toJsonQuery() {
		try {
			return MAPPER.writeValueAsString(conditions);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("Cannot write the query " + conditions, e);
		}
	}

	/**
	 * @return the JSON query, URL encoded
	 */
	public String toURLEncodedJsonQuery() {
		try {
			return URLEncoder.encode(toJsonQuery(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
