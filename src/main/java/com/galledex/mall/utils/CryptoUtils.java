/*
 * Hashes strings to lowercase hex MD5, and encrypts or decrypts strings with AES in CBC mode, with
 * ciphertext carried as Base64 text. Both AES methods build the key from the raw bytes of the key
 * string and use the same IV bytes, so decryptAes reads what encryptAes produced with the same
 * key. md5 and decryptAes return null on failure, while encryptAes prints and rethrows.
 */
package com.galledex.mall.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static String md5(String string) {
        byte[] hash;
        try {
            // Any failure, including a null input, returns null; otherwise the 16-byte digest
            // becomes 32 hex characters.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
        return toHexString(hash);
    }

    public static String encryptAes(String data, String key) throws Exception {
        try {
            // With no padding mode, the length is rounded up by hand: 20 bytes with block size 16
            // becomes 20 + (16 - 4) = 32, and the extra bytes stay zero.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            // getBytes() without a charset uses the platform default, as does new String in
            // decryptAes, so both sides must run with the same default.
            byte[] dataBytes = data.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key string must encode to 16, 24 or 32 bytes; otherwise init throws.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec("1234567812345678".getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);

            // DEFAULT inserts line breaks into long output, and the Base64.decode call in
            // decryptAes accepts them.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static String decryptAes(String data, String key) throws Exception {
        try {
            byte[] encrypted1 = Base64.decode(data, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec("1234567812345678".getBytes());

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            byte[] original = cipher.doFinal(encrypted1);

            int length = original.length;
            // Strips the zero padding; zero bytes that ended the original text are removed as
            // well.
            while (length > 0 && original[length - 1] == 0) {
                length--;
            }
            return new String(original, 0, length);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads one-digit values, e.g. 0x0a becomes "0a", so each byte gives exactly two
            // characters.
            if (hex.length() == 1) {
                hexString.append('0');
                hexString.append(hex);
            } else {
                hexString.append(hex);
            }
        }
        return hexString.toString();
    }
}
