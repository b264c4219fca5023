/*
 * Tests the cloud side of Settings: the Wi-Fi page and its SSID and password across returns and
 * restarts, the module and phone toggles that command the board, the login and per-frame upload
 * against CloudStandIn, the version check at start that may open ActivityVersonJump, and
 * NetConnectActivity's address form. The board reports its Wi-Fi state as frame field 18, and the
 * tests wait on its text in wifi_work_state on the first page. startCloud sets the cloud field and
 * tearDown stops it, so no server outlives a test.
 */
package com.example.nocfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import Bluetooth.BluetoothTools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.example.tabset.ActivityVersonJump;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BoardStandIn;
import standin.CloudStandIn;

/** Wi-Fi settings, the cloud login and upload, the update check and NetConnectActivity. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	/**
	 * The toast that both toggles give when no board is linked.
	 */
	private static final String NOT_CONNECTED = "蓝牙为连接,请先连接蓝牙！";
	private static final String BOARD = "NOCAB";
	private static final String ADDRESS = "00:11:22:33:44:55";

	private CloudStandIn cloud;

	@After
	public void tearDown() {
		AppTestSupport.closeAll();
		// cloud stays null in tests that start no server.
		if (cloud != null) {
			cloud.stop();
		}
	}

	@Test
	public void wifiSettingsShowOnFirstPageOnReturnAndAfterRestart() throws Exception {
		Activity first = openCloudPage(AppTestSupport.startApp());

		// An empty SSID gives a toast and the second page stays open.
		Activity second = saveWifi(first, "", "pw0");
		assertEquals("WIFI名称不能为空", AppTestSupport.lastToast());
		assertFalse(second.isFinishing());

		// Valid values finish the page, and the first page shows them after it resumes.
		assertTrue(saveWifi(first, "HomeNet", "secret1").isFinishing());
		AppTestSupport.leaveAndReturn(first);
		assertWifiShown(first, "HomeNet", "secret1");

		saveWifi(first, "Office", "pw2");
		AppTestSupport.leaveAndReturn(first);
		assertWifiShown(first, "Office", "pw2");

		AppTestSupport.closeAll();
		first = openCloudPage(AppTestSupport.startApp());
		// The values survive a full restart, so they are stored rather than held in memory.
		assertWifiShown(first, "Office", "pw2");
		first.findViewById(R.id.set_wifi_name_password).performClick();
		second = AppTestSupport.openNext(first);
		assertEquals("Office", text(second, R.id.w_wifi_name));
		assertEquals("pw2", text(second, R.id.w_wifi_password));
	}

	@Test
	public void wifiTogglesWithoutBoardToastAndStayOff() throws Exception {
		Activity first = openCloudPage(AppTestSupport.startApp());
		for (int id : new int[] { R.id.cloud_platform_clicent_modular, R.id.cloud_platform_clicent_phone }) {
			// The reset makes lastToast report only this toggle's toast.
			ShadowToast.reset();
			ToggleButton toggle = first.findViewById(id);
			toggle.performClick();
			AppTestSupport.settle(100);
			assertEquals(NOT_CONNECTED, AppTestSupport.lastToast());
			assertFalse(toggle.isChecked());
		}
	}

	@Test
	public void newerCloudVersionOpensPromptWhoseButtonsOpenStoreOrClose() throws Exception {
		// The cloud reports 1.1, so the prompt opens on start. Its confirm button starts a view
		// Intent to the app store page and finishes.
		startCloud("1.1");
		Activity prompt = openUpdatePrompt(AppTestSupport.startApp());
		prompt.findViewById(R.id.verson_make_sure).performClick();
		Intent store = shadowOf(prompt).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.nocfragment",
				store.getDataString());
		assertTrue(prompt.isFinishing());

		AppTestSupport.closeAll();
		prompt = openUpdatePrompt(AppTestSupport.startApp());
		// The other button only finishes, with no activity started.
		prompt.findViewById(R.id.verson_make_clean).performClick();
		assertTrue(prompt.isFinishing());
		assertNull(shadowOf(prompt).getNextStartedActivity());
	}

	@Test
	public void sameVersionOrUnreachableCloudOpensNothing() throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp(); // nothing answers on port 80
		AppTestSupport.settle(2000);
		// With no server answering, App_Version stays at the "" that startApp set.
		assertEquals("", BluetoothTools.App_Version);
		assertNull(shadowOf(app).peekNextStartedActivity());
		assertFalse(app.isFinishing());

		AppTestSupport.closeAll();
		startCloud("1.0");
		app = AppTestSupport.startApp();
		// With the server at 1.0 the version arrives, and the same version must open no prompt;
		// peek leaves any Intent queued.
		AppTestSupport.waitFor("the cloud version", 5000, () -> "1.0".equals(BluetoothTools.App_Version));
		AppTestSupport.settle(300);
		assertNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void netConnectNeedsAddressAndPortAndShowsSavedValuesOnReopen() throws Exception {
		Activity net = openNetConnect();
		String[][] incomplete = { { "", "" }, { "192.168.4.1", "" }, { "", "8080" } };
		// A missing address, a missing port and both missing each give the toast and leave the
		// page open.
		for (String[] in : incomplete) {
			ShadowToast.reset();
			connect(net, in[0], in[1]);
			assertEquals("地址和端口不能为空!", AppTestSupport.lastToast());
			assertFalse(net.isFinishing());
		}

		connect(net, "192.168.4.1", "8080");
		assertTrue(net.isFinishing());
		assertEquals(6, shadowOf(net).getResultCode());
		// A complete form finishes with result code 6 and "address;port" in the result extra.
		assertEquals("192.168.4.1;8080", shadowOf(net).getResultIntent().getStringExtra("result"));

		net = openNetConnect();
		assertEquals("192.168.4.1", text(net, R.id.net_address));
		assertEquals("8080", text(net, R.id.net_port));
		// A second connect overwrites the stored pair, as the next reopen shows.
		connect(net, "10.0.0.2", "9000");
		net = openNetConnect();
		assertEquals("10.0.0.2", text(net, R.id.net_address));
		assertEquals("9000", text(net, R.id.net_port));
	}

	@Test
	public void moduleOnSendsDomainDataAndShowsTheBoardsWifiStates() throws Exception {
		BoardStandIn board = new BoardStandIn(BOARD, ADDRESS);
		Activity first = cloudPageWithBoard(board);
		saveWifi(first, "HomeNet", "secret1");
		AppTestSupport.leaveAndReturn(first);
		ToggleButton module = first.findViewById(R.id.cloud_platform_clicent_modular);
		module.performClick();
		// With Wi-Fi saved, turning the module on first sends the pair wifi=1 to the board.
		AppTestSupport.waitFor("wifi=1 at the board", 3000, () -> board.commandPairs().contains("wifi=1"));

		reportWifi(board, "1");
		// After the board reports state 1, the second command must be the domain configuration,
		// equal to DomainData_Json.
		AppTestSupport.waitFor("the configuration at the board", 5000, () -> board.commands().size() == 2);
		String config = board.commands().get(1);
		assertEquals(BluetoothTools.DomainData_Json, config);
		JSONObject sent = JSON.parseArray(config).getJSONObject(0);
		assertEquals("configurationinfo", sent.getString("id"));
		assertEquals("cloud-platform.example", sent.getString("domain_name"));
		assertEquals("80", sent.getString("domain_port"));
		assertEquals("HomeNet", sent.getString("domain_ssid"));
		assertEquals("secret1", sent.getString("domain_password"));
		assertEquals(BOARD, sent.getString("bluetoothname"));
		// NOCAB gives N=14, O=15, C=03, A=01, B=02.
		assertEquals("1415030102", sent.getString("bluetooth_password"));

		String[][] states = { { "2", "开始连接" }, { "3", "连接成功" }, { "4", "连接失败" } };
		for (String[] state : states) {
			reportWifi(board, state[0]);
			waitForState(first, state[1]);
		}
		// After state 4 the module toggle turns itself off, and the last command sent is wifi=0.
		assertFalse(module.isChecked());
		List<String> pairs = board.commandPairs();
		assertEquals("wifi=0", pairs.get(pairs.size() - 1));
	}

	@Test
	public void phoneLoginRegistersAKnownBoardAndTurnsOffForAnUnknownOne() throws Exception {
		// The cloud knows NOCAB, so login registers. NOCXY below is unknown, so it shows 未注册 and
		// the phone toggle turns off.
		startCloud("1.0", BOARD);
		Activity first = loginFromPhone(new BoardStandIn(BOARD, ADDRESS));
		waitForState(first, "注册成功");
		assertTrue(((ToggleButton) first.findViewById(R.id.cloud_platform_clicent_phone)).isChecked());

		AppTestSupport.closeAll();
		first = loginFromPhone(new BoardStandIn("NOCXY", "00:11:22:33:44:66"));
		waitForState(first, "未注册");
		assertFalse(((ToggleButton) first.findViewById(R.id.cloud_platform_clicent_phone)).isChecked());
	}

	@Test
	public void registeredPhoneUploadsTheReadingsOfEachFrame() throws Exception {
		startCloud("1.0", BOARD);
		BoardStandIn board = new BoardStandIn(BOARD, ADDRESS);
		Activity first = loginFromPhone(board);
		waitForState(first, "注册成功");

		// Each frame of two readings yields one upload, a JSON array of 20 items whose first two
		// values are these readings.
		assertTrue(board.sendFrame("31", "60"));
		AppTestSupport.waitFor("the first upload", 5000, () -> cloud.uploads().size() == 1);
		waitForState(first, "传输成功");
		assertTrue(board.sendFrame("18", "45"));
		AppTestSupport.waitFor("the second upload", 5000, () -> cloud.uploads().size() == 2);
		assertReadings(cloud.uploads().get(0), "31", "60");
		assertReadings(cloud.uploads().get(1), "18", "45");
	}

	@Test
	public void aClosedWifiPageTakesNoBoardStateFromTheNextOne() throws Exception {
		BoardStandIn board = new BoardStandIn(BOARD, ADDRESS);
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, board);
		Activity first = openCloudPage(app);
		first.findViewById(R.id.cloud_first_back).performClick();
		assertTrue(first.isFinishing());
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// The finished page is taken through pause, stop and destroy before the board reports
		// state 3.
		instrumentation.callActivityOnPause(first);
		instrumentation.callActivityOnStop(first);
		instrumentation.callActivityOnDestroy(first);

		reportWifi(board, "3");
		AppTestSupport.settle(1500);
		// A page opened after the report must still show 连接成功.
		waitForState(openCloudPage(app), "连接成功");
	}

	private void startCloud(String version, String... devices) throws Exception {
		cloud = new CloudStandIn(version, devices);
		cloud.start();
	}

	/** The app started, linked to the board, and its Wi-Fi page open. */
	private static Activity cloudPageWithBoard(BoardStandIn board) throws Exception {
		TraditionalViewPagerAcvitity app = AppTestSupport.startApp();
		AppTestSupport.connectBoard(app, board);
		Activity first = openCloudPage(app);
		// Commands sent while linking are cleared, so commands() holds only those sent after the
		// page opened; in the module test, index 1 is the configuration after wifi=1.
		board.clearCommands();
		return first;
	}

	/** The phone toggle on: the board is told wifi "0" and then reports its Wi-Fi off. */
	private static Activity loginFromPhone(BoardStandIn board) throws Exception {
		Activity first = cloudPageWithBoard(board);
		first.findViewById(R.id.cloud_platform_clicent_phone).performClick();
		AppTestSupport.waitFor("wifi=0 at the board", 3000, () -> board.commandPairs().contains("wifi=0"));
		// The board answers the wifi=0 command with Wi-Fi state 0.
		reportWifi(board, "0");
		return first;
	}

	private static void reportWifi(BoardStandIn board, String state) {
		assertTrue(board.sendFrame(Collections.singletonMap(18, state)));
	}

	private static void waitForState(Activity first, String state) throws InterruptedException {
		AppTestSupport.waitFor(state, 5000, () -> state.equals(text(first, R.id.wifi_work_state)));
	}

	private static void assertReadings(String upload, String temperature, String humidity) {
		JSONArray items = JSON.parseArray(upload);
		// Every upload has 20 items. Item 0 has id "0" and carries the temperature, and item 1
		// carries the humidity.
		assertEquals(20, items.size());
		assertEquals("0", items.getJSONObject(0).getString("id"));
		assertEquals(temperature, items.getJSONObject(0).getString("value"));
		assertEquals(humidity, items.getJSONObject(1).getString("value"));
	}

	/** Settings tab, then the cloud row: CloudSetFirstActivity. */
	private static Activity openCloudPage(TraditionalViewPagerAcvitity app) throws Exception {
		app.findViewById(R.id.id_tab_bottom_setting).performClick();
		AppTestSupport.settle(100);
		// The link_layout row on Settings starts the cloud page, which openNext then builds.
		app.findViewById(R.id.link_layout).performClick();
		return AppTestSupport.openNext(app);
	}

	/** Opens the Wi-Fi page from the first page, types the SSID and password and binds them. */
	private static Activity saveWifi(Activity first, String ssid, String password) throws Exception {
		first.findViewById(R.id.set_wifi_name_password).performClick();
		Activity second = AppTestSupport.openNext(first);
		((TextView) second.findViewById(R.id.w_wifi_name)).setText(ssid);
		((TextView) second.findViewById(R.id.w_wifi_password)).setText(password);
		second.findViewById(R.id.cloud_two_next).performClick();
		return second;
	}

	private static void assertWifiShown(Activity first, String ssid, String password) {
		assertEquals(ssid, text(first, R.id.wifi_name));
		assertEquals(password, text(first, R.id.wifi_password));
	}

	private static Activity openUpdatePrompt(TraditionalViewPagerAcvitity app) throws Exception {
		// peek leaves the Intent queued, so openNext can take it next.
		AppTestSupport.waitFor("the update prompt", 5000, () -> shadowOf(app).peekNextStartedActivity() != null);
		Activity prompt = AppTestSupport.openNext(app);
		assertTrue(prompt instanceof ActivityVersonJump);
		return prompt;
	}

	private static Activity openNetConnect() {
		// Built with the application context and no extras, so the page shows only what it stored
		// itself.
		return AppTestSupport.open(NetConnectActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), NetConnectActivity.class));
	}

	private static void connect(Activity net, String address, String port) {
		((TextView) net.findViewById(R.id.net_address)).setText(address);
		((TextView) net.findViewById(R.id.net_port)).setText(port);
		net.findViewById(R.id.connect_net).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
