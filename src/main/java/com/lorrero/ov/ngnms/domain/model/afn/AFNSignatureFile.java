/*
 * Stores an AFN application signature file as one document of the MongoDB collection
 * "afnSignatureFile". The outer class holds only the document id and a nested HAppSigFile, which
 * carries the file's name, FTP location and hash.
 */
package com.lorrero.ov.ngnms.domain.model.afn;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * An AFN application signature file, as uploaded for the APs (HAN).
 */
@Document(collection = "afnSignatureFile")
public class AFNSignatureFile {

	/**
	 * Spring Data maps this field to the document's _id. It stays null on a new object until the
	 * first save assigns one.
	 */
	@Id
	private ObjectId instanceid;
	private HAppSigFile hAppSigFile;

	public AFNSignatureFile() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public HAppSigFile gethAppSigFile() {
		return hAppSigFile;
	}

	public void setHAppSigFile(HAppSigFile hAppSigFile) {
		this.hAppSigFile = hAppSigFile;
	}

	/** The signature kit file of the APs: its name, FTP location and hash. */
	public static class HAppSigFile {

		private String name;
		private String fileFtpLocation;
		/**
		 * The getter and setter pass this array reference itself, not a copy, so changing a
		 * returned array changes the stored hash.
		 */
		private byte[] sigKitFileHash;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFileFtpLocation() {
			return fileFtpLocation;
		}

		public void setFileFtpLocation(String fileFtpLocation) {
			this.fileFtpLocation = fileFtpLocation;
		}

		public byte[] getSigKitFileHash() {
			return sigKitFileHash;
		}

		public void setSigKitFileHash(byte[] sigKitFileHash) {
			this.sigKitFileHash = sigKitFileHash;
		}
	}
}
