/*
 * Turns any text into a fixed-length, lower-case hex MD5 string through one static method.
 */
package br.com.rennevel.xcommanda.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Criptografia {

    /**
     * MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String criptografar(String texto) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest read as a positive number, and %032x puts back leading
            // zeros that the number would drop.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
