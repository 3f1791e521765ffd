/*
 * Encrypts a string under a key into a hex string and back, using rounds in the shape of XXTEA run
 * over 64-bit longs. encrypt pads the text and the key with NUL characters to 32 characters, packs
 * their UTF-8 bytes into little-endian longs, mixes them with encryptBlocks and writes each long
 * as 16 hex digits. decrypt walks the same path backwards through hexToLongs, decryptBlocks and
 * toByteArray, which strips the trailing NUL padding. Both directions depend on the same key
 * padding and word order, so a change to one side must be mirrored on the other.
 */
package com.galledex.mall.utils;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 加密解密算法
 */
public class BlockCipher {

	/**
	 * Added to the round sum once per encryption round; decryption starts from q times this value
	 * and subtracts it back down to zero.
	 */
	private static long DELTA = 0x9e3779b9L;
	private static int paddingLength = 32;
	private static char paddingChar = 0x00;

	public static String encrypt(String plaintext, String key) {

		// plaintext for message m, encryption key k
		// 32位
		key = padRight(key, paddingLength);
		// Padding to 32 characters gives at least 32 bytes, so v has at least 4 longs; with
		// exactly 4, q = 6 + 52/4 = 19 rounds.
		long[] v = toLongArray(padRight(plaintext, paddingLength).getBytes(Charset.forName("UTF8")));
		// The padded key yields at least 4 longs, which covers every index that p & 3 ^ e can
		// reach (0 to 3); key words past the fourth are never read.
		long[] k = toLongArray(key.getBytes(Charset.forName("UTF8")));
		return longsToHex(encryptBlocks(v, k));
	}

	public static String decrypt(String ciphertext, String key) {
		// ciphertext for encrypted message y, encryption key k
		if (ciphertext != null && ciphertext.length() >= paddingLength) {
			key = padRight(key, paddingLength);
			long[] v = hexToLongs(ciphertext);
			long[] k = toLongArray(key.getBytes(Charset.forName("UTF8")));
			byte[] btContent = toByteArray(decryptBlocks(v, k));
			ciphertext = new String(btContent, Charset.forName("UTF8"));
		}
		return ciphertext;
	}

	private static long[] encryptBlocks(long[] v, long[] k) {
		int n = v.length;
		if (n < 1) {
			return v;
		}
		long z = v[v.length - 1], y = v[0], sum = 0, e;
		long q = (6 + 52 / n);
		while (q-- > 0) { // 52/n + 6 cycles of mixing
			sum += DELTA; // 0x9e3779b9;
			// e takes bits 2 and 3 of sum and, XORed with the low two bits of p, picks one of the
			// four key words for each step.
			e = (sum >> 2) & 3;
			for (int p = 0; p < n - 1; p++) {
				y = v[p + 1];
				// Each word is updated from its left neighbour z, already updated this round, and
				// its right neighbour y; the additions wrap at 64 bits.
				z = v[p] += (z ^ k[(int) (p & 3 ^ e)]) + (y ^ sum) ^ (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4);
			}
			y = v[0];
			// The last word takes v[0] as its right neighbour, closing the ring.
			z = v[n - 1] += (z ^ k[(int) ((n - 1) & 3 ^ e)]) + (y ^ sum) ^ (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4);
		}
		return v;
	}

	private static long[] decryptBlocks(long[] v, long[] k) {
		int n = v.length;
		if (n < 1)
			return v;
		long z = v[v.length - 1];
		long y = v[0];
		int p;
		long q = (6 + 52 / n), e;
		// Starting from the sum reached after the last encryption round lets the loop run exactly
		// q rounds as it steps back down to zero.
		long sum = q * DELTA;// 0x9e3779b9*q
		while (sum != 0) {
			e = sum >> 2 & 3;
			for (p = n - 1; p > 0; p--) {
				z = v[p - 1];
				y = v[p] -= (y ^ sum) + (z ^ k[(int) (p & 3 ^ e)]) ^ (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4);
			}
			z = v[n - 1];
			// After the inner loop p is 0, so the key index here is 0 ^ e, matching the step for p
			// = 0 in encryptBlocks.
			y = v[0] -= (y ^ sum) + (z ^ k[(int) (p & 3 ^ e)]) ^ (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4);
			sum -= DELTA;
		}
		return v;
	}

	private static long[] toLongArray(byte[] data) {
		// Example: 35 bytes give 4 full longs plus a fifth holding bytes 32 to 34, whose other
		// five bytes stay zero.
		int pad = data.length % 8 == 0 ? 0 : 1;
		long[] dt = new long[data.length / 8 + pad];
		for (int i = 0; i < dt.length - 1; i++)
			dt[i] = bytesToLong(data, i * 8);
		byte[] last = new byte[8];
		int start = (dt.length - 1) * 8;
		int n = 0;
		for (int i = start; i < data.length; i++)
			last[n++] = data[i];
		dt[dt.length - 1] = bytesToLong(last, 0);
		return dt;
	}

	private static byte[] toByteArray(long[] data) {
		List<Byte> list = new ArrayList<Byte>();
		for (int i = 0; i < data.length; i++) {
			byte[] btTemp = longToBytes(data[i]);
			for (int j = 0; j < btTemp.length; j++) {
				list.add(btTemp[j]);
			}
		}
		// Removes the NUL padding added by padRight; any zero bytes that really ended the
		// plaintext are removed with it.
		while (!list.isEmpty() && list.get(list.size() - 1) == paddingChar) {
			list.remove(list.size() - 1);
		}
		byte[] result = new byte[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}

	public static byte[] longToBytes(long values) {
		ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putLong(values);
		return buffer.array();
	}

	public static long bytesToLong(byte[] buffer, int pos) {
		ByteBuffer bb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
		bb.put(buffer, pos, 8);
		return bb.getLong(0);
	}

	private static String longsToHex(long[] longs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < longs.length; i++) {
			// Long.toHexString prints negatives in their 64-bit two's-complement form, and padLeft
			// adds leading zeros so every long takes exactly 16 digits.
			sb.append(padLeft(Long.toHexString(longs[i]), 16));// Long类型为64位即16位
		}
		return sb.toString();
	}

	private static long[] hexToLongs(String hex) {
		int pad = hex.length() / 16;
		long[] longs = new long[pad];
		for (int i = 0; i < longs.length; i++) {
			String temp = hex.substring(i * 16, i * 16 + 16);
			// longValue keeps the low 64 bits, so "ffffffffffffffff" comes back as -1, undoing
			// toHexString for negative longs; characters after the last full group of 16 are
			// ignored.
			BigInteger bi = new BigInteger(temp, 16);
			longs[i] = bi.longValue();
		}
		return longs;
	}

	private static String padRight(String str, int length) {
		while (str.length() < length) {
			str += paddingChar;
		}
		return str;
	}

	private static String padLeft(String str, int length) {
		while (str.length() < length) {
			str = 0 + str;
		}
		return str;
	}
}
