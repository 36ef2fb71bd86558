/*
 * Serializable i18n message: a code plus its parameters, all kept as strings.
 */
package com.lorrero.ov.ngnms.i18nObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An i18n message: its key (code) and the parameters to fill in. */
public class MessageObject extends AbstractOVI18nObject {

	private static final long serialVersionUID = 1L;

	private String code;
	/**
	 * Starts as an empty list so addParams can append right away.
	 */
	private List<String> params = new ArrayList<String>();

	public MessageObject() {
	}

	public MessageObject(String code) {
		this.code = code;
	}

	/**
	 * Each parameter becomes String.valueOf(p), so a null element turns into "null"; a null array
	 * leaves the list empty.
	 */
	public MessageObject(String code, Object[] params) {
		this.code = code;
		if (params != null) {
			for (Object p : params) {
				this.params.add(String.valueOf(p));
			}
		}
	}

	public void addParams(String... values) {
		params.addAll(Arrays.asList(values));
	}

	@Override
	public String toString() {
		// Gives the code alone when there are no params, otherwise the code, a space and the list:
		// code "x" with params a and b gives "x [a, b]".
		return code + (params.isEmpty() ? "" : " " + params);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}
}
