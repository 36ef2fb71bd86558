package com.lorrero.ov.ngnms.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Encrypts the secrets (passwords) kept in the database: AES/CBC, Base64 text. The IV is the HMAC of the clear
 * text, so one clear text always encrypts to one text under one key (stored passwords are compared by their
 * encrypted text). The keys are derived from the secret set by the system property {@code ngnms.encryption.key}
 * (or the environment variable {@code NGNMS_ENCRYPTION_KEY}).
 */
public final class EncryptionUtils {

	private static final String KEY_PROPERTY = "ngnms.encryption.key";
	private static final String KEY_ENV = "NGNMS_ENCRYPTION_KEY";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private EncryptionUtils() {
	}

	/**
	 * @return the encrypted text of the clear text, null for null
	 */
	public static String encrypt(String clearText) {
		if (clearText == null) {
			return null;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(Arrays.copyOfRange(secretDigest(), 16, 32), "HmacSHA256"));
			byte[] iv = Arrays.copyOf(mac.doFinal(clearText.getBytes(StandardCharsets.UTF_8)), IV_LENGTH);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.encodeBase64String(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Cannot encrypt", e);
		}
	}

	/**
	 * @return the clear text of a text made by {@link #encrypt(String)}, null for null
	 */
	public static String decrypt(String encryptedText) {
		if (encryptedText == null) {
			return null;
		}
		byte[] in = Base64.decodeBase64(encryptedText);
		if (in.length <= IV_LENGTH) {
			throw new IllegalArgumentException("Not an encrypted text");
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
			byte[] clear = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(clear, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("Cannot decrypt", e);
		}
	}

	private static SecretKeySpec key() throws GeneralSecurityException {
		return new SecretKeySpec(Arrays.copyOf(secretDigest(), 16), "AES");
	}

	private static byte[] secretDigest() throws GeneralSecurityException {
		String secret = System.getProperty(KEY_PROPERTY, System.getenv(KEY_ENV));
		if (secret == null || secret.isEmpty()) {
			throw new IllegalStateException("No encryption key: set the system property " + KEY_PROPERTY
					+ " or the environment variable " + KEY_ENV);
		}
		return MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
	}
}
