package Bluetooth;

/**
 * 类功能描述：联动中的一条数据，主要RFID数据
 */
public class RFIDLinkData {
    /**
     * CardNum and CardValue are strings, while LinkEquipment and LinkState are ints. Callers must
     * convert before building an entry.
     */
    String CardNum;
    String CardValue;
    int LinkEquipment;
    int LinkState;
    /**
     * ServoSingle and ServoTime stay strings. No numeric parsing or range check happens here.
     */
    String ServoSingle;
    String ServoTime;

    /**
     * Fields are assigned without this. because each parameter name differs from its field in
     * case.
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
