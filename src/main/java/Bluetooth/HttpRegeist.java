/*
 * Pairs a device name with a device password, both set by the constructor and kept unchanged
 * unless a setter replaces them; no value is checked.
 */
package Bluetooth;

/*
主要用来定义注册的信息
 */
public class HttpRegeist {
    private String DeviceName;
    private String DevicePassword;
    public HttpRegeist(String name,String password){
        this.DeviceName = name;
        this.DevicePassword = password;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDevicePassword() {
        return DevicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        DevicePassword = devicePassword;
    }
}
