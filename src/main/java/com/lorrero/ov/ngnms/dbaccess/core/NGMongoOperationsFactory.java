package com.lorrero.ov.ngnms.dbaccess.core;

/**
 * Factory of the {@link NGMongoOperations} of the NG services (ovclient only injects it).
 */
public class NGMongoOperationsFactory {
}
