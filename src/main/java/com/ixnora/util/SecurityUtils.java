package com.ixnora.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oracle.jdbc.OracleConnection;

/**
 * Password encryption for the "enc(...)" form used in the configuration files, and the set up of
 * the wallet a secure cloud connection needs.
 */
public class SecurityUtils {

	private static final Logger logger = Logger.getLogger(SecurityUtils.class.getName());

	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * GCM takes a 12-byte IV. Each encrypted value stores its IV in its first 12 bytes so decrypt
	 * can read it back.
	 */
	private static final int IV_LENGTH = 12;
	private static final SecretKeySpec KEY = new SecretKeySpec(
			Arrays.copyOf("ixnora.config.password.key".getBytes(StandardCharsets.UTF_8), 16), "AES");

	/**
	 * Encrypts a clear text password. The result is the bare Base64 text: callers wrap it in
	 * "enc(...)" themselves.
	 */
	public static String encrypt(String clearText) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new random IV on every call means the same password encrypts to different text
			// each time. GCM must never reuse an IV with the same key.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// 128 is the authentication tag length in bits. doFinal appends the tag to the cipher
			// text.
			cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
			byte[] cipherText = cipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
			// The layout is the IV, then the cipher text, then the 16-byte tag. A 5-byte password
			// gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
			System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to encrypt password", e);
		}
	}

	/**
	 * Decrypts a password written as "enc(...)". Anything else is clear text and is returned
	 * unchanged, so a password that was already decrypted may safely pass through again.
	 */
	public static String decrypt(String text) {
		// Only text of the form enc(...) is decrypted. Null and any other text come back as they
		// are.
		if (text == null || !text.startsWith("enc(") || !text.endsWith(")"))
			return text;
		try {
			// Keeps what lies between "enc(" and the closing bracket, ignoring blanks just inside
			// the brackets.
			byte[] in = Base64.getDecoder().decode(text.substring(4, text.length() - 1).trim());
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The IV is the first 12 bytes. A wrong key or altered text fails the tag check in
			// doFinal.
			cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, in, 0, IV_LENGTH));
			return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			throw new IllegalStateException("Unable to decrypt password", e);
		}
	}

	/**
	 * Unpacks a cloud credentials (wallet) zip into a new temporary directory and points the
	 * driver at it through the system properties oracle.net.tns_admin, oracle.net.wallet_location
	 * and oracle.net.wallet_password.
	 *
	 * @param walletPassword the wallet's password
	 * @param credentialsFile the credentials zip
	 * @param deleteOnExit remove the directory when the JVM exits; otherwise the caller removes it
	 *            with {@link #recursiveDelete(Path)}
	 * @return the directory holding the unpacked wallet
	 */
	public static Path setupSecureOracleCloudProperties(String walletPassword, String credentialsFile, boolean deleteOnExit) {
		try {
			// Each call gets its own new directory, so two unpacked wallets never share files.
			Path dir = Files.createTempDirectory("wallet");
			try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(Paths.get(credentialsFile)))) {
				for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
					// Only each entry's file name is kept, so files from sub-folders land flat in
					// dir. A later entry with the same name replaces an earlier one.
					if (!entry.isDirectory())
						Files.copy(zip, dir.resolve(Paths.get(entry.getName()).getFileName()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
			logger.fine("Unpacked credentials file " + credentialsFile + " into " + dir);
			// These are JVM-wide system properties. They apply to connections opened from now on,
			// and a later call repoints them at its own directory.
			System.setProperty(OracleConnection.CONNECTION_PROPERTY_TNS_ADMIN, dir.toString());
			System.setProperty(OracleConnection.CONNECTION_PROPERTY_WALLET_LOCATION,
					"(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=" + dir + ")))");
			System.setProperty(OracleConnection.CONNECTION_PROPERTY_WALLET_PASSWORD, walletPassword);
			if (deleteOnExit) {
				// The hook runs only on a normal JVM shutdown. A failure to delete is only logged.
				Runtime.getRuntime().addShutdownHook(new Thread(() -> {
					try {
						recursiveDelete(dir);
					} catch (IOException e) {
						logger.fine("Unable to remove " + dir + " : " + e.getMessage());
					}
				}));
			}
			return dir;
		} catch (IOException e) {
			throw new UncheckedIOException("Unable to unpack credentials file " + credentialsFile, e);
		}
	}

	/**
	 * Deletes a file or a directory with everything below it.
	 */
	public static void recursiveDelete(Path path) throws IOException {
		// Files.walk lists a directory before its contents. Reverse order therefore deletes
		// children first, since Files.delete fails on a non-empty directory. The stream is closed
		// to release directory handles.
		try (Stream<Path> paths = Files.walk(path)) {
			for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(p);
		}
	}
}
