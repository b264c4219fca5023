/*
 * Builds a new Cipher on every call. The key string's UTF-8 bytes must be 16, 24 or 32 long or
 * init throws, and the output is the input rounded up to the next 16-byte block.
 */
package com.example.httpclicent;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密：密钥取key的字节（16个字符即AES-128），ECB模式，PKCS5填充。
 */
public class HttpAES {
	public byte[] encrypt(byte[] content, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher.doFinal(content);
	}
}
