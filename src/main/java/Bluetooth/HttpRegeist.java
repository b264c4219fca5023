package Bluetooth;

/*
主要用来定义注册的信息
 */
public class HttpRegeist {
    /**
     * Both values are stored exactly as passed, including null.
     */
    private String DeviceName;
    private String DevicePassword;
    public HttpRegeist(String name,String password){
        this.DeviceName = name;
        this.DevicePassword = password;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    /**
     * The parameter differs from the field only in case, so no this. is needed.
     */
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
