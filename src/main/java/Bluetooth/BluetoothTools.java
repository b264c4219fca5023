/*
 * Keeps the app's shared Bluetooth and session state in static fields that any class may read or
 * write, and offers three string helpers. Bytes from the BLE service pile up in recData, a Vector,
 * so each add from the GATT callback is synchronized on its own; the other lists and all flags are
 * plain fields with no locking. JsonStrCut sends through mBluetoothLeService, so the service must
 * be bound and connected before it is called. NameToPassword and uuidTransform depend only on
 * their argument.
 */
package Bluetooth;

import com.example.httpclicent.HttpMPost;
import com.example.nocfragment.BluetoothLeService;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 全局共享的蓝牙状态、缓冲区和工具方法；只有静态成员，不会被实例化。
 */
public class BluetoothTools {
	/** null until TraditionalViewPagerAcvitity binds the service. */
	public static BluetoothLeService mBluetoothLeService;
	public static HttpMPost HMP = new HttpMPost();

	/** BLE receive buffer, filled by BluetoothLeService and parsed by BluetoothAnalyse. */
	public static List<Byte> recData = new Vector<Byte>();
	public static List<BluetoothData> AnalyseData = new ArrayList<BluetoothData>();
	public static List<Linkvalue> linkvalue = new ArrayList<Linkvalue>();
	public static List<InclinceLinkSetting> Incline_link = new ArrayList<InclinceLinkSetting>();
	public static List<RFIDLinkData> RFData = new ArrayList<RFIDLinkData>();

	public static String mDeviceName = "";
	/** null until a device is chosen. */
	public static String mDeviceAddress;
	public static String BlueTooth_Password = "";
	public static String Card_RFID_NUM = "";
	public static String Str_Card_Num_01 = "";
	public static String Str_Card_Num_02 = "";
	public static String Str_Card_Num_03 = "";
	public static String Str_Card_Value_01 = "";
	public static String Str_Card_Value_02 = "";
	public static String Str_Card_Value_03 = "";
	public static String Title_Name = "";
	public static String File_Path_One = "";
	public static String File_Path_Two = "";
	public static String File_Path_Three = "";
	public static String File_Path_Four = "";
	public static String App_Version = "";
	public static String HardwareVersion = "";
	public static String TokenCode = "";
	public static String DomainData_Json = "";
	public static String Voice_Distinguish_Json = "";

	public static boolean Hand_DissConnect_BlueTooth = false;
	public static boolean Connect_Flag_BlueTooth = false;
	public static boolean REC_SUCCESS_FLAG = false;
	public static boolean REGISTERED_SUCCESS_FLAG = false;
	public static boolean MESSAGE_SENDED_FLAG = false;
	public static boolean MESSAGE_SEND_SUCCESS_FLAG = false;
	public static boolean Analoglink_Flag = false;
	public static boolean RFIDLinkFlag = false;
	public static boolean VOICE_SUCC_Flag = false;
	public static boolean WIFI_STATE_OFF = false;
	public static boolean WIFI_STATE_ON = false;
	public static boolean WIFI_START_Flag = false;
	public static boolean WIFI_SUCCE_Flag = false;
	public static boolean WIFI_FAILD_Flag = false;
	public static boolean SocketConnected = false;
	public static boolean Streeing_Link_Flag = false;
	public static boolean Switch_Flag = false;
	public static boolean Tab_Four_Flag = false;
	public static boolean Phone_Break = false;

	/**
	 * 拆分较长的json字符串后发送：每20个字符一段，按顺序发送，间隔30ms。
	 */
	public static void JsonStrCut(String json) {
		// Steps by 20 and clips the last chunk with Math.min, so a 45-character string goes out as
		// 20, 20 and 5 characters, and an empty string sends nothing.
		for (int i = 0; i < json.length(); i += 20) {
			String part = json.substring(i, Math.min(i + 20, json.length()));
			// The service list is fetched again for every chunk. While the service reports no
			// connection it returns null, and SendStringJson then drops that chunk without any
			// sign.
			mBluetoothLeService.SendStringJson(part,
					mBluetoothLeService.getSupportedGattServices());
			try {
				// The pause spaces out the writes, and the whole loop runs on the caller's thread,
				// so a long string blocks it for about 30 ms per chunk. An interrupt only prints a
				// trace, and the remaining chunks are still sent.
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 蓝牙名称转换为密码：每个大写字母变为它在字母表中的两位序号（A→01，Z→26），其他字符跳过。
	 */
	public static String NameToPassword(String name) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c >= 'A' && c <= 'Z') {
				// c - 'A' + 1 gives 1 to 26 and %02d pads it to two digits, so "AB-1" becomes
				// "0102". Lower-case letters and digits add nothing, and a name with no capitals
				// yields an empty string.
				sb.append(String.format("%02d", c - 'A' + 1));
			}
		}
		return sb.toString();
	}

	/**
	 * 把平台返回的32位十六进制token转成8-4-4-4-12的UUID形式，其他token原样返回。
	 */
	public static String uuidTransform(String token) {
		// Only exactly 32 hex digits, of either case, pass. A token that already has dashes, or
		// has any other length, comes back unchanged; a null token throws.
		if (!token.matches("[0-9a-fA-F]{32}")) {
			return token;
		}
		// Cuts at 8, 12, 16 and 20, so the groups hold 8, 4, 4, 4 and 12 digits, keeping the case
		// as received.
		return token.substring(0, 8) + "-" + token.substring(8, 12) + "-"
				+ token.substring(12, 16) + "-" + token.substring(16, 20) + "-"
				+ token.substring(20);
	}
}
