/*
 * Holds one tilt linkage setting: three states (left, balance, right), each with a state string, a
 * link data string and an enable flag, plus one link_equipment string shared by all three. The
 * strings are private and reachable only through getters and setters, while the three flags are
 * package-private and also readable directly within the package. Nothing links a state to its flag
 * in code, so callers must keep matching left, balance and right values consistent themselves.
 */
package Bluetooth;

/**
 * 类功能描述：倾角传感器联动设置的参数，主要进行参数映射设置.
 */
public class InclinceLinkSetting {
    private   String left_state;
    private   String balance_state;
    private   String right_state;
    private   String link_equipment;
    private   String link_left_data;
    private   String link_balance_data;
    private   String link_right_data;
    /**
     * Unlike the private strings above, the flags lack an access modifier, so code in this package
     * can change them without the setters.
     */
    boolean left_flag;
    boolean balance_flag;
    boolean right_flag;

    /**
     * Ten arguments come in a fixed order: three state strings, the equipment, three link data
     * strings, then three flags in the same left, balance, right order; passing them out of order
     * still compiles because the strings and the flags share types.
     */
    public InclinceLinkSetting(String left_state, String balance_state, String right_state, String link_equipment, String link_left_data, String link_balance_data, String link_right_data, boolean left_flag, boolean balance_flag, boolean right_flag) {
        this.left_state = left_state;
        this.balance_state = balance_state;
        this.right_state = right_state;
        this.link_equipment = link_equipment;
        this.link_left_data = link_left_data;
        this.link_balance_data = link_balance_data;
        this.link_right_data = link_right_data;
        this.left_flag = left_flag;
        this.balance_flag = balance_flag;
        this.right_flag = right_flag;
    }

    /**
     * Boolean accessors use the is prefix, while every String field uses get.
     */
    public boolean isLeft_flag() {
        return left_flag;
    }

    public void setLeft_flag(boolean left_flag) {
        this.left_flag = left_flag;
    }

    public boolean isBalance_flag() {
        return balance_flag;
    }

    public void setBalance_flag(boolean balance_flag) {
        this.balance_flag = balance_flag;
    }

    public boolean isRight_flag() {
        return right_flag;
    }

    public void setRight_flag(boolean right_flag) {
        this.right_flag = right_flag;
    }

    public String getLeft_state() {
        return left_state;
    }

    public void setLeft_state(String left_state) {
        this.left_state = left_state;
    }

    public String getBalance_state() {
        return balance_state;
    }

    public void setBalance_state(String balance_state) {
        this.balance_state = balance_state;
    }

    public String getRight_state() {
        return right_state;
    }

    public void setRight_state(String right_state) {
        this.right_state = right_state;
    }

    public String getLink_equipment() {
        return link_equipment;
    }

    public void setLink_equipment(String link_equipment) {
        this.link_equipment = link_equipment;
    }

    public String getLink_left_data() {
        return link_left_data;
    }

    public void setLink_left_data(String link_left_data) {
        this.link_left_data = link_left_data;
    }

    public String getLink_balance_data() {
        return link_balance_data;
    }

    public void setLink_balance_data(String link_balance_data) {
        this.link_balance_data = link_balance_data;
    }

    public String getLink_right_data() {
        return link_right_data;
    }

    public void setLink_right_data(String link_right_data) {
        this.link_right_data = link_right_data;
    }
}
