/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as text through this package's Base64 class.
 */
package com.example.module.main.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    /**
     * dynamicKey must yield 8 bytes, because the same bytes act as the DES key and as the IV,
     * which must be exactly one 8-byte block. The result is the Base64 text of the ciphertext.
     */
    public static String encryptDES(String data, String dynamicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(dynamicKey.getBytes("UTF-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(dynamicKey.getBytes());
        //加解密算法/工作模式/填充方式
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
        return new String(Base64.encode(cipher.doFinal(data.getBytes("UTF-8"))));
    }

    /**
     * Reverses encryptDES: it decodes the Base64 text, then decrypts using the key bytes directly
     * as both key and IV.
     */
    public static String decryptDES(String crypt, String dynamicKey) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(dynamicKey.getBytes());
        SecretKeySpec key = new SecretKeySpec(dynamicKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] clearByte = cipher.doFinal(Base64.decode(crypt.toCharArray()));
        return new String(clearByte);
    }

}
