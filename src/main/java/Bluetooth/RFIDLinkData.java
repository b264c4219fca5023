/*
 * Describes one RFID linkage entry: a card number and card value as strings, the linked equipment
 * and its state as ints, and two servo strings. The constructor sets all six fields and the
 * getters and setters read or replace them individually, with no checking or conversion.
 */
package Bluetooth;

/**
 * 类功能描述：联动中的一条数据，主要RFID数据
 */
public class RFIDLinkData {
    /**
     * Field names start with a capital letter, while constructor and setter parameters start lower
     * case, so plain assignments without this. reach the fields.
     */
    String CardNum;
    String CardValue;
    int LinkEquipment;
    int LinkState;
    String ServoSingle;
    String ServoTime;

    /**
     * Two ints sit between the card strings and the servo strings, so each group of strings must
     * keep its own order.
     */
    public RFIDLinkData(String cardNum, String cardValue, int linkEquipment, int linkState, String servoSingle, String servoTime) {
        CardNum = cardNum;
        CardValue = cardValue;
        LinkEquipment = linkEquipment;
        LinkState = linkState;
        ServoSingle = servoSingle;
        ServoTime = servoTime;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public String getCardValue() {
        return CardValue;
    }

    public void setCardValue(String cardValue) {
        CardValue = cardValue;
    }

    public int getLinkEquipment() {
        return LinkEquipment;
    }

    public void setLinkEquipment(int linkEquipment) {
        LinkEquipment = linkEquipment;
    }

    public int getLinkState() {
        return LinkState;
    }

    public void setLinkState(int linkState) {
        LinkState = linkState;
    }

    public String getServoSingle() {
        return ServoSingle;
    }

    public void setServoSingle(String servoSingle) {
        ServoSingle = servoSingle;
    }

    public String getServoTime() {
        return ServoTime;
    }

    public void setServoTime(String servoTime) {
        ServoTime = servoTime;
    }
}
