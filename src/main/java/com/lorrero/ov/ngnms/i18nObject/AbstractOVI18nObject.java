package com.lorrero.ov.ngnms.i18nObject;

import java.io.Serializable;

/** Base of the objects ovclient answers with that carry i18n messages. */
public abstract class AbstractOVI18nObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
