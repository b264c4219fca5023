/*
 * Holds one linkage setting made of two parallel groups, up and low, each with an int value, an
 * equipment string, a state string and a flag. The constructor fills all eight fields at once and
 * the getters and setters read or replace them singly. No method compares the two ints or checks
 * that the groups are consistent.
 */
package Bluetooth;

/**
 * 类功能描述：联动光敏传感器设置的类.
 */
public class Linkvalue {
    int up_data;
    String up_equipment;
    String up_state;
    int low_data;
    String low_equipment;
    String low_state;
    boolean up_flag;
    boolean low_flag;

    /**
     * The order is the up group (up_data, equipment, state), then the low group in the same order,
     * then both flags, so the flags come last and not next to their groups.
     */
    public Linkvalue(int updata,String upequipment,String upstate,int lowdata,String lowequipment,String lowstate,boolean upflag,boolean lowflag)
    {
        // Parameter names lack the underscores of the fields, so the this. prefix is not required
        // here and is kept only for clarity.
        this.up_data = updata;
        this.up_equipment = upequipment;
        this.up_state = upstate;
        this.low_data = lowdata;
        this.low_equipment = lowequipment;
        this.low_state = lowstate;
        this.up_flag = upflag;
        this.low_flag = lowflag;
    }

    public int getUp_data() {
        return up_data;
    }

    public void setUp_data(int up_data) {
        this.up_data = up_data;
    }

    public String getUp_equipment() {
        return up_equipment;
    }

    public void setUp_equipment(String up_equipment) {
        this.up_equipment = up_equipment;
    }

    public String getUp_state() {
        return up_state;
    }

    public void setUp_state(String up_state) {
        this.up_state = up_state;
    }

    public int getLow_data() {
        return low_data;
    }

    public void setLow_data(int low_data) {
        this.low_data = low_data;
    }

    public String getLow_equipment() {
        return low_equipment;
    }

    public void setLow_equipment(String low_equipment) {
        this.low_equipment = low_equipment;
    }

    public String getLow_state() {
        return low_state;
    }

    public void setLow_state(String low_state) {
        this.low_state = low_state;
    }

    public boolean isUp_flag() {
        return up_flag;
    }

    public void setUp_flag(boolean up_flag) {
        this.up_flag = up_flag;
    }

    public boolean isLow_flag() {
        return low_flag;
    }

    public void setLow_flag(boolean low_flag) {
        this.low_flag = low_flag;
    }
}
