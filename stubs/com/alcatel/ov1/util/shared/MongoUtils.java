/* Stand-in for the OmniVista server client API (in-process, no OV server): MongoUtils. */
package com.alcatel.ov1.util.shared;

import com.mongodb.DB;
import com.mongodb.MongoClient;

/**
 * The OV server's connection to the MongoDB it shares with NG (system properties mongo.host, mongo.port, mongo.db;
 * defaults: this machine's 127.0.0.1:27017, database ngnms). Opened when first used; a refresh closes it, so that
 * the next use connects anew.
 */
public class MongoUtils {

	private static final MongoUtils INSTANCE = new MongoUtils();

	private MongoClient client;
	private int refreshCount;

	public static MongoUtils instance() {
		return INSTANCE;
	}

	public synchronized DB getDB() {
		if (client == null) {
			client = new MongoClient(System.getProperty("mongo.host", "127.0.0.1"),
					Integer.parseInt(System.getProperty("mongo.port", "27017")));
		}
		return client.getDB(System.getProperty("mongo.db", "ngnms"));
	}

	public synchronized void refreshConnection() {
		if (client != null) {
			client.close();
			client = null;
		}
		refreshCount++;
	}

	public synchronized int getRefreshCount() {
		return refreshCount;
	}
}
