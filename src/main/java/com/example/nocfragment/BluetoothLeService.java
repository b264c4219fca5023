/*
 * Bound service that owns one GATT connection to one BLE device at a time. A client binds, calls
 * initialize, then calls connect with an address. The callback sets mConnected, broadcasts the
 * connection and starts service discovery; its success is broadcast as well, so the client can
 * then enable notifications on the data characteristic. Notifications and reads append their bytes
 * to BluetoothTools.recData and broadcast ACTION_DATA_AVAILABLE, outgoing text goes through
 * SendStringJson, and unbinding closes the connection.
 */
package com.example.nocfragment;

import Bluetooth.BluetoothTools;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 蓝牙BLE服务：管理与设备的GATT连接，收发数据
 */
public class BluetoothLeService extends Service {
	private final static String TAG = BluetoothLeService.class.getSimpleName();

	public final static String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public final static String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";

	// 数据通道特征值
	private final static UUID UUID_KEY_DATA = UUID
			.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	// 特征值的通知开关描述符
	private final static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private String mBluetoothDeviceAddress;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * volatile because the GATT callback thread writes it while connect and
	 * getSupportedGattServices read it from the caller's thread.
	 */
	private volatile boolean mConnected = false;

	private final IBinder mBinder = new LocalBinder();

	/**
	 * Gives a client in the same process this service object directly once the bind completes.
	 */
	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Releases the GATT handle when the last client unbinds, so a later connect opens a new
		// one.
		close();
		return super.onUnbind(intent);
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mConnected = true;
				Log.i(TAG, "Connected to GATT server.");
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Discovery starts only once the link is up, and its outcome arrives in
				// onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				mConnected = false;
				Log.i(TAG, "Disconnected from GATT server.");
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failure is only logged, so a client waiting for ACTION_GATT_SERVICES_DISCOVERED
			// never gets that broadcast.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				receiveData(characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			// Called once setCharacteristicNotification has enabled notifications and the
			// descriptor write has reached the device.
			receiveData(characteristic);
		}
	};

	private void broadcastUpdate(String action) {
		sendBroadcast(new Intent(action));
	}

	// 收到的每个字节放入接收缓冲区，由BluetoothAnalyse解析
	private void receiveData(BluetoothGattCharacteristic characteristic) {
		byte[] data = characteristic.getValue();
		// A null value adds no bytes, but the broadcast still goes out. The broadcast carries no
		// data, so receivers read recData themselves.
		if (data != null) {
			for (byte b : data) {
				BluetoothTools.recData.add(b);
			}
		}
		broadcastUpdate(ACTION_DATA_AVAILABLE);
	}

	/**
	 * Must succeed before connect. On a device without Bluetooth it returns false,
	 * mBluetoothAdapter stays null, and connect then refuses every address.
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				Log.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			Log.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		// 同一设备：沿用已有连接
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			// Already linked: nothing to do. Otherwise the kept handle is asked to reconnect, and
			// its result is returned.
			if (mConnected) {
				return true;
			}
			return mBluetoothGatt.connect();
		}
		// A new address closes the old handle first, so only one connection exists at a time.
		close();
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// autoConnect false makes a direct attempt. Returning true means only that the request
		// went out; the link is up only when ACTION_GATT_CONNECTED arrives.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		return true;
	}

	public void disconnect() {
		if (mBluetoothGatt == null) {
			return;
		}
		// Only asks for disconnection. The handle is kept, so connect to the same address can
		// reuse it, and mConnected changes only when the callback reports the new state.
		mBluetoothGatt.disconnect();
	}

	/**
	 * Also clears the address and the flag, so the next connect takes the path that opens a new
	 * connection.
	 */
	private void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
		mBluetoothDeviceAddress = null;
		mConnected = false;
	}

	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	public void setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (mBluetoothGatt == null) {
			return;
		}
		// Enabling locally only routes notifications to the callback; writing the descriptor is
		// what asks the device to send them. If the descriptor is missing, only the local setting
		// changes.
		mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
		BluetoothGattDescriptor descriptor = characteristic
				.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		// Returns null until the link is up, and SendStringJson treats null as nothing to send.
		if (mBluetoothGatt == null || !mConnected) {
			return null;
		}
		return mBluetoothGatt.getServices();
	}

	/**
	 * 把一段字符串写入数据特征值（设备每次最多收20字节）
	 */
	public synchronized void SendStringJson(String part,
			List<BluetoothGattService> services) {
		if (services == null || mBluetoothGatt == null) {
			return;
		}
		// Writes to the first service that has the data characteristic and stops there. If no
		// service has it, the part is dropped.
		for (BluetoothGattService service : services) {
			BluetoothGattCharacteristic characteristic = service
					.getCharacteristic(UUID_KEY_DATA);
			if (characteristic != null) {
				// setValue(String) stores the string's bytes, so a 20-character ASCII part is 20
				// bytes, while non-ASCII characters make it longer.
				characteristic.setValue(part);
				mBluetoothGatt.writeCharacteristic(characteristic);
				return;
			}
		}
	}
}
