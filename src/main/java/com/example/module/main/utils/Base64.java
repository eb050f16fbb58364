/*
 * Converts bytes to standard Base64 characters with '=' padding and back again. Encoding uses a
 * character table, and decoding uses a 256-entry reverse table filled once in the static block.
 */
package com.example.module.main.utils;

public class Base64 {

    /**
     * The first 64 entries give each 6-bit value its character, and index 64 is the '=' that
     * encode uses for padding.
     */
    private static char[] alphabet
            = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

    private static byte[] codes = new byte[256];

    static {
        // Entries start at -1 so that decode skips any character outside the alphabet, '='
        // included.
        for (int i = 0; i < 256; i++) codes[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++) codes[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++) codes[i] = (byte) (26 + i - 'a');
        for (int i = '0'; i <= '9'; i++) codes[i] = (byte) (52 + i - '0');
        codes['+'] = 62;
        codes['/'] = 63;
    }

    public static char[] encode(byte[] plaintext) {
        int a;
        boolean b, c;
        // Every 3 input bytes, or a final partial group, produce 4 characters, so 1 byte gives
        // (1+2)/3*4 = 4.
        char[] ciphertext = new char[(plaintext.length + 2) / 3 * 4];
        for (int i = 0, index = 0; i < plaintext.length; i += 3) {
            a = (plaintext[i] & 0xff) << 8;
            if (i + 1 < plaintext.length) {
                a |= (plaintext[i + 1] & 0xff);
                b = true;
            } else b = false;
            a <<= 8;
            if (i + 2 < plaintext.length) {
                a |= (plaintext[i + 2] & 0xff);
                c = true;
            } else c = false;

            // b and c record whether the 2nd and 3rd bytes exist, and each missing one turns a
            // trailing character into '='. For the single byte 0x4D, a is 0x4D0000, which yields
            // "TQ==".
            ciphertext[index + 3] = alphabet[c ? (a & 0x3f) : 64];
            a >>= 6;
            ciphertext[index + 2] = alphabet[b ? (a & 0x3f) : 64];
            a >>= 6;
            ciphertext[index + 1] = alphabet[(a & 0x3f)];
            a >>= 6;
            ciphertext[index + 0] = alphabet[(a & 0x3f)];
            index += 4;
        }
        return ciphertext;
    }

    public static byte[] decode(char[] ciphertext) {
        int shift = 0;
        int accum = 0;
        int index = 0;

        // Starts from 3 bytes per 4 characters and drops one byte per trailing '=', so "TQ=="
        // gives 3 - 2 = 1.
        int len = (ciphertext.length + 3) / 4 * 3;
        if (ciphertext.length > 0 && ciphertext[ciphertext.length - 1] == '=') --len;
        if (ciphertext.length > 1 && ciphertext[ciphertext.length - 2] == '=') --len;
        byte[] plaintext = new byte[len];

        for (int ix = 0; ix < ciphertext.length; ix++) {
            // Each valid character adds 6 bits. Once 8 or more are pending, the top 8 are written
            // out and shift keeps the count of leftover bits.
            byte value = codes[ciphertext[ix] & 0xff];
            if (value >= 0) {
                shift += 6;
                accum <<= 6;
                accum |= value;
                if (shift >= 8) {
                    shift -= 8;
                    value = (byte)
                            ((accum >> shift) & 0xff);
                    plaintext [index++] = value;
                }
            }
        }

        // Skipped characters still count toward len, so line breaks or other non-alphabet
        // characters make the counts differ and raise Error.
        if (index != plaintext.length)
            throw new Error("miscalculated data length!");
        return plaintext;
    }
}
