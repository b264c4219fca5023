/*
 * Keeps one mapping record of seven strings, an id, domain name, port, SSID, password, Bluetooth
 * name and Bluetooth password, filled by the constructor and exposed through getters and setters.
 * Every value stays a String, the port included, and nothing here parses or validates it. The
 * fields are package-private, so classes in this package can read them directly without the
 * getters.
 */
package Bluetooth;

/**
 *
 * 类功能描述：将映射数据进行描述，包含以下几个信息：
 * id
 * 域名
 * 端口号
 * ssid
 * 密码
 * 蓝牙名
 */
public class DomainData {
    String id;
    String domain_name;
    String domain_port;
    String domain_ssid;
    String domain_password;
    String bluetoothname;
    String bluetooth_password;

    /**
     * The last parameter, bluetoothpassword, is stored in the field bluetooth_password; argument
     * order must follow the parameter list, as all seven are Strings and a swap compiles silently.
     */
    public DomainData(String id, String domain_name, String domain_port, String domain_ssid, String domain_password, String bluetoothname, String bluetoothpassword) {
        this.id = id;
        this.domain_name = domain_name;
        this.domain_port = domain_port;
        this.domain_ssid = domain_ssid;
        this.domain_password = domain_password;
        this.bluetoothname = bluetoothname;
        this.bluetooth_password = bluetoothpassword;
    }

    /**
     * Only field with no getter counterpart for a name of the same spelling: its parameter and
     * field names differ from the constructor's.
     */
    public String getBluetooth_password() {
        return bluetooth_password;
    }

    public void setBluetooth_password(String bluetooth_password) {
        this.bluetooth_password = bluetooth_password;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDomain_name() {
        return domain_name;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

    public String getDomain_port() {
        return domain_port;
    }

    public void setDomain_port(String domain_port) {
        this.domain_port = domain_port;
    }

    public String getDomain_ssid() {
        return domain_ssid;
    }

    public void setDomain_ssid(String domain_ssid) {
        this.domain_ssid = domain_ssid;
    }

    public String getDomain_password() {
        return domain_password;
    }

    public void setDomain_password(String domain_password) {
        this.domain_password = domain_password;
    }

    public String getBluetoothname() {
        return bluetoothname;
    }

    public void setBluetoothname(String bluetoothname) {
        this.bluetoothname = bluetoothname;
    }
}
