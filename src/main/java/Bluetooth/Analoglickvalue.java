/*
 * Holds one entry made of an id, two int values (updata and lowdata) and two equipment strings,
 * set together by the constructor and read or replaced one at a time through getters and setters.
 * No method checks or converts any value, so null strings and any int are kept exactly as given.
 */
package Bluetooth;

/**
 * Plain holder for one linkage entry: an id, two int values and two equipment strings.
 */
public class Analoglickvalue {
    int id;
    int updata;
    String equipment_one;
    int lowdata;
    String equipment_two;

    /**
     * Arguments come interleaved rather than grouped by type: id, updata, equipment_one, lowdata,
     * equipment_two, so swapping the two ints or the two strings compiles without complaint.
     */
    public Analoglickvalue(int id, int updata, String equipment_one, int lowdata, String equipment_two) {
        this.id = id;
        this.updata = updata;
        this.equipment_one = equipment_one;
        this.lowdata = lowdata;
        this.equipment_two = equipment_two;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpdata() {
        return updata;
    }

    public void setUpdata(int updata) {
        this.updata = updata;
    }

    public String getEquipment_one() {
        return equipment_one;
    }

    public void setEquipment_one(String equipment_one) {
        this.equipment_one = equipment_one;
    }

    public int getLowdata() {
        return lowdata;
    }

    public void setLowdata(int lowdata) {
        this.lowdata = lowdata;
    }

    public String getEquipment_two() {
        return equipment_two;
    }

    public void setEquipment_two(String equipment_two) {
        this.equipment_two = equipment_two;
    }
}
