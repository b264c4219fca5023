// Stand-in for the NOC Bluetooth LE board (a device we can't have here), on Robolectric's Bluetooth shadows.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The board: found by a scan under its name, takes GATT connections, offers service FFE0 with
 * characteristic FFE1 (read, write, notify; 0x2902 descriptor), notifies 20-item frames in 20-byte
 * pieces once the app has turned notifications on, and records each command the app writes,
 * reassembled into the JSON array that the app sent. Creating it switches the phone's Bluetooth on.
 */
public final class BoardStandIn {
	public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID DATA = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/** What the board reports when nothing is given: index i of a frame. */
	public static final String[] DEFAULTS = { "25", "50", "300", "0", "100", "0000000000", "0", "0",
			"40", "1", "1", "1", "0", "0", "0", "0", "0", "0", "0", "1.0" };

	private final String name;
	private final String address;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final BluetoothDevice device;
	private final BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA,
			BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
					| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
			BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
	private final BluetoothGattService service = new BluetoothGattService(SERVICE,
			BluetoothGattService.SERVICE_TYPE_PRIMARY);
	private final List<String> commands = new ArrayList<>();
	private final StringBuilder received = new StringBuilder();
	private BluetoothGatt gatt;
	private volatile boolean present = true;
	private volatile boolean connected;
	private volatile boolean notifying;

	public BoardStandIn(String name, String address) {
		this.name = name;
		this.address = address;
		data.addDescriptor(new BluetoothGattDescriptor(CONFIG,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(data);
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address); // the adapter hands the app this same device
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	public String name() {
		return name;
	}

	/** Makes it another kind of BLE device: its service offers no FFE1. */
	public void withoutData() {
		service.getCharacteristics().remove(data);
	}

	/** Powers on (again) and answers every scan that the phone runs now with an advertisement. */
	public void advertise() {
		present = true;
		shadowOf(adapter).setEnabled(true);
		byte[] n = name.getBytes(StandardCharsets.US_ASCII);
		byte[] record = new byte[5 + n.length];
		record[0] = 2; record[1] = 0x01; record[2] = 0x06; // flags: LE general discoverable
		record[3] = (byte) (n.length + 1); record[4] = 0x09; // complete local name
		System.arraycopy(n, 0, record, 5, n.length);
		// Each scan running now hears one advertisement per call, and a scan started later hears
		// none until advertise() runs again, unlike a device that keeps advertising.
		for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
			scan.onLeScan(device, -55, record);
		}
	}

	/** A new GATT client: the board offers its service and accepts the link a moment later. */
	private void accept(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(data);
		shadow.setGattCallback(new Link(shadow.getGattCallback()));
		gatt = newGatt;
		if (present) {
			// The connection is reported on the main looper, whereas Android delivers GATT
			// callbacks on a binder thread.
			new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(address));
		}
	}

	public boolean connected() {
		return connected;
	}

	/** Whether the app has turned the notifications of FFE1 on (its 0x2902 descriptor). */
	public boolean notifying() {
		return connected && notifying;
	}

	/** Notifies one frame: values by index (the rest are DEFAULTS); false when it can't be sent. */
	public boolean sendFrame(String... values) {
		Map<Integer, String> map = new HashMap<>();
		for (int i = 0; i < values.length; i++) {
			map.put(i, values[i]);
		}
		return sendFrame(map);
	}

	public boolean sendFrame(Map<Integer, String> values) {
		StringBuilder frame = new StringBuilder("[");
		for (int i = 0; i < DEFAULTS.length; i++) {
			frame.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"value\":")
					.append(JSON.toJSONString(values.getOrDefault(i, DEFAULTS[i]))).append('}');
		}
		return notifyRaw(frame.append(']').toString());
	}

	/** Notifies any text, in pieces of 20 bytes as the board's radio does. */
	public boolean notifyRaw(String text) {
		if (!notifying()) {
			return false;
		}
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i += 20) {
			data.setValue(Arrays.copyOfRange(bytes, i, Math.min(i + 20, bytes.length)));
			// The app's callback runs at once on the caller's thread, not on a binder thread as on
			// Android.
			shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
		}
		return true;
	}

	/** The JSON arrays that the app has written, in order. */
	public synchronized List<String> commands() {
		return new ArrayList<>(commands);
	}

	/** The commands as "id=value", one per item. */
	public synchronized List<String> commandPairs() {
		List<String> pairs = new ArrayList<>();
		for (String command : commands) {
			for (Object item : JSON.parseArray(command)) {
				pairs.add(((JSONObject) item).getString("id") + "=" + ((JSONObject) item).getString("value"));
			}
		}
		return pairs;
	}

	public synchronized void clearCommands() {
		commands.clear();
	}

	/** The board goes away: the link drops and no reconnection succeeds until advertise(). */
	public void dropLink() {
		present = false;
		for (BluetoothGatt g : shadowOf(device).getBluetoothGatts()) {
			shadowOf(g).notifyDisconnection(address);
		}
	}

	private synchronized void written(byte[] piece) {
		received.append(new String(piece, StandardCharsets.UTF_8));
		String text = received.toString();
		if (text.startsWith("[") && text.endsWith("]")) {
			try {
				JSON.parseArray(text);
				commands.add(text);
				received.setLength(0);
			} catch (RuntimeException notYetWhole) {
				// more pieces follow
			}
		}
	}

	/** The app's GATT callback as the board's radio sees it: records writes, passes the rest on. */
	private final class Link extends BluetoothGattCallback {
		/**
		 * Only the overridden callbacks reach the app. Others, such as onMtuChanged,
		 * onDescriptorRead or onReadRemoteRssi, end in BluetoothGattCallback's empty defaults,
		 * where Android would deliver them to the app.
		 */
		private final BluetoothGattCallback app;

		Link(BluetoothGattCallback app) {
			this.app = app;
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED && !present) {
				// Android ends a direct connection attempt to an absent device, after a timeout,
				// with a state change carrying an error status; here the app hears nothing.
				return; // nobody answers
			}
			connected = newState == BluetoothProfile.STATE_CONNECTED;
			notifying = false;
			app.onConnectionStateChange(g, status, newState);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			app.onServicesDiscovered(g, status);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			app.onCharacteristicRead(g, c, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
			app.onCharacteristicChanged(g, c);
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
			written(c.getValue());
			app.onCharacteristicWrite(g, c, status);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
			if (d.getUuid().equals(CONFIG)) {
				notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			}
			app.onDescriptorWrite(g, d, status);
		}
	}
}
