/*
 * Holds one switch linkage entry: an equipment string, a state string and two independent flags,
 * openflag and closeflag. All four are set by the constructor and changed through setters. Nothing
 * stops both flags being true or both false.
 */
package Bluetooth;

public class SwitchLick {
    String switch_equipment;
    String switch_state;
    boolean openflag;
    boolean closeflag;

    /**
     * Argument order follows field order: the two strings first, then openflag before closeflag.
     */
    public SwitchLick(String switch_equipment, String switch_state, boolean openflag, boolean closeflag) {
        this.switch_equipment = switch_equipment;
        this.switch_state = switch_state;
        this.openflag = openflag;
        this.closeflag = closeflag;
    }

    public String getSwitch_equipment() {
        return switch_equipment;
    }

    public void setSwitch_equipment(String switch_equipment) {
        this.switch_equipment = switch_equipment;
    }

    public String getSwitch_state() {
        return switch_state;
    }

    public void setSwitch_state(String switch_state) {
        this.switch_state = switch_state;
    }

    public boolean isOpenflag() {
        return openflag;
    }

    public void setOpenflag(boolean openflag) {
        this.openflag = openflag;
    }

    public boolean isCloseflag() {
        return closeflag;
    }

    public void setCloseflag(boolean closeflag) {
        this.closeflag = closeflag;
    }
}
