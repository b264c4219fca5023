// Stand-in for the Android system's part that Robolectric leaves out: it grants the permissions that
// the manifest asks for (as a user would) and binds BluetoothLeService, handing its real binder to
// the activity that binds it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.nocfragment.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class AndroidHost {
	private AndroidHost() {
	}

	public static void prepare() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// Grants every requested permission up front, with no dialog; Android asks the user for
		// dangerous ones at run time.
		shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
				app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		Intent intent = new Intent(app, BluetoothLeService.class);
		BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class, intent)
				.create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BluetoothLeService.class), service.onBind(intent));
	}
}
