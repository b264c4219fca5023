/*
 * Holds one id and value pair, both as strings. The no-argument constructor plus the setters let
 * it be filled one field at a time, and nothing here checks either value.
 */
package Bluetooth;

/**
 * 设备JSON中的一项数据：{"id":"7","value":"0"}。
 */
public class BluetoothData {
	String id;
	String value;

	public BluetoothData() {
	}

	public BluetoothData(String id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
