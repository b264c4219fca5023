/*
 * Keeps one voice linkage record of four strings: id, link data, voice text and a state value. The
 * constructor takes the state as statedata and stores it in st_dt, which the getter and setter
 * then read and replace.
 */
package Bluetooth;

public class VoiceLinkValue {
    String id;
    String linkdata;
    String voice_str;
    String st_dt;

    /**
     * The fourth argument, statedata, ends up in st_dt, so getSt_dt returns it.
     */
    public VoiceLinkValue(String id, String linkdata, String voice_str, String statedata) {
        this.id = id;
        this.linkdata = linkdata;
        this.voice_str = voice_str;
        this.st_dt = statedata;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkdata() {
        return linkdata;
    }

    public void setLinkdata(String linkdata) {
        this.linkdata = linkdata;
    }

    public String getVoice_str() {
        return voice_str;
    }

    public void setVoice_str(String voice_str) {
        this.voice_str = voice_str;
    }

    public String getSt_dt() {
        return st_dt;
    }

    public void setSt_dt(String st_dt) {
        this.st_dt = st_dt;
    }
}
