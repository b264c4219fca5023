/*
 * Maps two lower-case UUID strings to readable names. The match is exact and case-sensitive, so
 * lookup returns the caller's default for any other UUID, including one of these written in upper
 * case.
 */
package Bluetooth;

import java.util.HashMap;

/**
 * 已知GATT UUID的名称表。
 */
public class SampleGattAttributes {
	private static HashMap<String, String> attributes = new HashMap<String, String>();

	static {
		attributes.put("0000ffe0-0000-1000-8000-00805f9b34fb", "Data Service");
		attributes.put("0000ffe1-0000-1000-8000-00805f9b34fb", "Data Characteristic");
	}

	public static String lookup(String uuid, String defaultName) {
		String name = attributes.get(uuid);
		return name == null ? defaultName : name;
	}
}
