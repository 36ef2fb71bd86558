package com.lorrero.ov.ngnms.afn.shared.utils;

import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;

import com.lorrero.ov.ngnms.domain.model.ftp.FTPUserModel;

/** AFN helpers. */
public final class AfnCloudUtils {

	/** The collection that holds the FTP account the APs use to fetch AFN files. */
	public static final String AFN_FTP_USER_COLLECTION = "AFNFTPUser";

	private AfnCloudUtils() {
	}

	/** The stored AFN FTP account, or null if none is stored. */
	public static FTPUserModel getAFNFTPUser(MongoTemplate mongoTemplate) {
		return mongoTemplate.findOne(new Query(), FTPUserModel.class, AFN_FTP_USER_COLLECTION);
	}
}
