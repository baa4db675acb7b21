/*
 * Checks SecurityUtils password handling and wallet unpacking. An encrypted password wrapped in
 * enc(...) decrypts back to the clear text, clear text passes through decrypt unchanged, and a zip
 * is unpacked into a directory that a system property is then pointed at.
 */
package com.ixnora.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecurityUtilsTest {

    @Test
    void encryptedPasswordDecryptsAndClearTextPassesThrough() {
        // The stored form wraps the encrypted text in enc(...), and it must differ from wrapping
        // the clear text.
        String stored = "enc(" + SecurityUtils.encrypt("s3cret!") + ")";
        assertNotEquals("enc(s3cret!)", stored);
        assertEquals("s3cret!", SecurityUtils.decrypt(stored));
        // Decrypting clear text returns it unchanged, so decrypt can be applied to values whether
        // or not they are encrypted.
        assertEquals("s3cret!", SecurityUtils.decrypt(SecurityUtils.decrypt(stored)));
    }

    @Test
    void walletZipIsUnpackedAndDriverPointedAtIt(@TempDir Path tmp) throws Exception {
        Path zip = tmp.resolve("wallet.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("tnsnames.ora"));
            out.write("db_high = (DESCRIPTION=)".getBytes());
        }
        // Returns the directory the zip was unpacked into and sets oracle.net.tns_admin to it; the
        // test deletes the directory afterwards.
        Path dir = SecurityUtils.setupSecureOracleCloudProperties("pw", zip.toString(), false);
        assertEquals(dir.toString(), System.getProperty("oracle.net.tns_admin"));
        assertTrue(Files.exists(dir.resolve("tnsnames.ora")));
        SecurityUtils.recursiveDelete(dir);
        assertTrue(Files.notExists(dir));
    }
}
