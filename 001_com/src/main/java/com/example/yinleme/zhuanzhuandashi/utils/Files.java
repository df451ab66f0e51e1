/*
 * Hashes a file and checks the result against an expected hex string. verify streams the file in
 * 8192-byte blocks into the MessageDigest that the VerifierType names. It then compares the
 * digest's hex form with the trimmed expected value. Null, empty or missing input, read errors and
 * an unknown algorithm all give false rather than an exception.
 */
package com.example.yinleme.zhuanzhuandashi.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File checks of the update download: a file is verified when its digest equals the expected hex
 * value (case ignored).
 */
public class Files {

    public enum VerifierType {
        md5("MD5");

        final String algorithm;

        VerifierType(String algorithm) {
            this.algorithm = algorithm;
        }
    }

    public static boolean verify(File file, String expected, VerifierType type) {
        // A null or empty expected value fails the check, so no file passes without an expected
        // digest.
        if (file == null || expected == null || expected.isEmpty() || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(type.algorithm);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x writes each byte as two hex digits with a leading zero (0x0a gives "0a", a
                // negative byte such as -1 gives "ff"), so an MD5 digest of 16 bytes yields 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
