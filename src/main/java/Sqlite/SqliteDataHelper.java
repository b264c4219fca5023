/*
 * Creates the local SQLite schema for the app's settings. Every constructor funnels into
 * SQLiteOpenHelper with a file name, an optional cursor factory and a version. The shorter
 * constructors fill in defaults: a null factory and version 10. When a caller opens the database
 * through the inherited getter methods and the file does not yet exist, onCreate builds twelve
 * settings tables in one pass. When the stored version is lower than the requested one, onUpgrade
 * runs instead.
 */
package Sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDataHelper extends SQLiteOpenHelper {

    /**
     * Full constructor that the others chain into; SQLiteOpenHelper rejects a version below 1.
     */
    public SqliteDataHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    /**
     * Passes a null factory so the platform's default cursors are used.
     */
    public SqliteDataHelper(Context context,String name,int version)
    {
        this(context,name,null,version);
    }
    public SqliteDataHelper(Context context,String name)
    {
        // Takes its version from DataBase_Version, so callers of this and the name-only
        // constructor all open the schema at version 10.
        this(context,name, DataBase_Version);
    }
    public SqliteDataHelper(String name)
    {
        // Hands a null Context down the chain; only the file name is supplied.
        this(null,name);
    }
    /**
     * If this is raised above the version stored in an existing file, the helper calls onUpgrade
     * on the next open rather than onCreate.
     */
    private static final int DataBase_Version=10;//数据库版本
    /**
     * Runs only for a newly created database file. No table declares a primary key, so duplicate
     * ID values are accepted. Columns typed String get NUMERIC affinity in SQLite, since that type
     * name contains none of INT, CHAR, TEXT, CLOB, BLOB, REAL, FLOA or DOUB. Numeric-looking
     * strings there may be stored as numbers, while TEXT columns keep them as text.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //每次修改关于数据库表格的add时，需要修改DataBase_Version.
        //每次修改表格的种类及名字时，需要更新数据库的版本
        db.execSQL("create table SettingCardNumValue(ID Integer," +//id
                                        "CardNumOne TEXT," +
                                        "CardNumTwo TEXT," +
                                        "CardNumThree TEXT," +
                                        "CardValueOne TEXT," +
                                        "CardValueTwo TEXT," +
                                        "CardValueThree TEXT," +

                                        "CardNumLink TEXT," +
                                        "StreeingLinkValue TEXT," +
                                        "StreeingTimeValue TEXT)");
        db.execSQL("create table SettingPhotoFilePath(ID Integer," +
                                                "TitleName String," +
                                                "FilePathOne String," +
                                                "FilePathTwo String," +
                                                "FilePathThree String," +
                "FilePathFour String)");
        db.execSQL("create table SettingPhotoName(ID Integer," +
                                                "TitleName String" +
                                                ")");
        // Rows here are keyed by Position instead of an ID column.
        db.execSQL("create table SettingVoiceData(Position Integer," +
                                                "Voice_Str String," +
                                                "LinkData Integer," +
                                                "StateData String)");
        db.execSQL("create table SettingSwitchData(ID Integer," +
                                                "Name_Switch String," +
                                                "Equipment_Switch String," +
                                                "State_Switch String)");
        db.execSQL("create table SettingDomainAdd(ID Integer," +
                                                "Domain_SSID String," +
                                                "Domain_PassWord String)");
        db.execSQL("create table SettingNetEquipmentName(ID Integer," +
                                                "Equipment String," +
                                                "NetSetName String)");
        // The server address and port are both kept as String columns.
        db.execSQL("create table Service(ID Integer,serviceip String,serviceport String)");//service IP and port
        db.execSQL("create table SettingLinkData(ID Integer," +
                                                "Name String," +
                                                "LinkUp Integer," +
                                                "EquipmentUp String," +
                                                 "State_UP String," +
                                                 "LinkLow Integer," +
                                                 "EquipmentLower String," +
                                                 "State_Lower String" +
                ")");
        db.execSQL("create table SettingRFIDLINk(ID Integer," +//id
                                                "CardNum TEXT," +
                                                "CardValueOne TEXT," +
                                                "LinkEquipment Integer," +
                                                "LinkData Integer," +
                                                "ServoSingle String," +
                                                "ServoTime String," +
                                                "SingleNum Integer," +
                                                "SingleTime Integer)");
        // Has no ID or position column, so rows are told apart only by name and password.
        db.execSQL("create table SettingBluetoothInfo(BluetoothName String," +
                                                "BluetoothPassword String"+")");
        db.execSQL("create table SettingInclineLink(ID Integer," +
                                                "LeftState String," +
                                                "BalanceState String," +
                                                "RightState String," +
                                                "LinkEquipment String," +
                                                "LinkLeftData String," +
                                                "LinkBalanceData String," +
                                                "LinkRightData String"+")");
    }

    /**
     * The body is empty, so an existing file keeps its tables unchanged when the version rises.
     * Tables or columns added to onCreate reach only newly created files.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
