/*
 * Runs as a background thread that drains the shared byte buffer BluetoothTools.recData, cuts out
 * each frame that starts with [{" and ends with "}], and parses it as a JSON array of
 * BluetoothData. Selected items of that array are copied into static fields of BluetoothTools, and
 * the Handler given to the constructor then receives a message with what 3 and arg1 1. Parsed
 * bytes are removed from the front of the buffer, so the buffer is only ever consumed from index
 * 0. The loop keeps running until StopAnalyse clears the flag.
 */
package Bluetooth;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

public class BluetoothAnalyse extends Thread{
    /**
     * Written by StopAnalyse from another thread and read by run, hence volatile; it is only
     * re-checked once the inner drain loop exits, that is when the buffer holds 20 bytes or fewer.
     */
    volatile boolean flag = true;
    /**
     * Replaced by the constructor argument, so messages always go to the Handler passed in, not to
     * this default one.
     */
    Handler analyseHandler = new Handler();

    public BluetoothAnalyse(Handler handler)
    {
        analyseHandler = handler;
    }
    @Override
    public void run() {

        while(flag)
        {
            //开始解析数据
            //数据的开头为 [{" ,结尾为"}] 每个数据项都是{"Name":"port","Value":"1"}

            //如果数量大于20,则进行解析
            while (BluetoothTools.recData.size() > 20) {
                //如果数据开头是合格的，则进行解析
                if ((BluetoothTools.recData.get(0) == 91) && (BluetoothTools.recData.get(1) == 123) && (BluetoothTools.recData.get(2) == 34)) {
                    // The scan bound is taken once, so bytes appended while scanning are only seen
                    // on a later pass; if no end marker is found the frame stays in place and the
                    // while loop rescans it from the start.
                    int lensize = BluetoothTools.recData.size();

                        /*开始寻找数据的尾部的长度*/
                    for (int i = 3; i < lensize; i++) {
                        try{
                            // Bytes 34, 125 and 93 are the closing " } ] of the existing comment,
                            // checked at i-2..i, so i is the index of ']' and the frame length is
                            // i+1; for [{"A":"1"}] the ']' sits at i=10 and 11 bytes are taken.
                            if ((BluetoothTools.recData.get(i - 2) == 34) && (BluetoothTools.recData.get(i - 1) == 125) && (BluetoothTools.recData.get(i) == 93)) {
                                //此时，数据长度已经确定，开始组json
                                byte data[] = new byte[i + 1];
                                for (int j = 0; j < (i + 1); j++) {
                                    data[j] = BluetoothTools.recData.get(j);
                                }
                                // The frame bytes are decoded with the platform default charset
                                // before parsing.
                                String jsonstr = new String(data);
                                // The same counter j is reused by both removal loops below.
                                int j=0;
                                try {
                                    try {
                                        //解析json数据
                                        BluetoothTools.AnalyseData = JSON.parseArray(jsonstr, BluetoothData.class);
                                        //根据读出的数据，判断当前状态
                                        /*
                                        0门禁     1压力     2呼吸灯   3呼吸时间  4呼吸间隔   5紫外线灯 6屏幕电源 7摄像头电源 8点动电机 9 气泵1 10气泵2 11气泵3
                                        12 门禁节点的自锁  13风扇1 14风扇2 15 风扇3  16锁门灯  17语音功能  18WIFI功能  19硬件版本号
                                        * */
                                        BluetoothTools.Card_RFID_NUM = BluetoothTools.AnalyseData.get(5).getValue();

                                        //语音功能:

                                        switch (BluetoothTools.AnalyseData.get(17).getValue()) {
                                            case "0":
                                                break;
                                            case "1":
                                                BluetoothTools.VOICE_SUCC_Flag = true;
                                                break;
                                            default:
                                        }
                                        //wifi功能:

                                        switch (BluetoothTools.AnalyseData.get(18).getValue()) {
                                            case "0":
                                                BluetoothTools.WIFI_STATE_OFF = true;
                                                break;
                                            case "1":
                                                BluetoothTools.WIFI_STATE_ON = true;
                                                break;
                                            case "2":
                                                BluetoothTools.WIFI_START_Flag = true;
                                                break;
                                            case "3":
                                                BluetoothTools.WIFI_SUCCE_Flag = true;
                                                break;
                                            case "4":
                                                BluetoothTools.WIFI_FAILD_Flag = true;
                                                break;
                                            default:
                                        }

                                        // Indexes up to 19 require at least 20 items; with fewer,
                                        // the IndexOutOfBoundsException skips the remaining
                                        // assignments, yet the message below is still sent and the
                                        // frame still removed.
                                        BluetoothTools.HardwareVersion = BluetoothTools.AnalyseData.get(19).getValue();
                                    } catch (JSONException e) {
                                        //从缓冲区中删除已经被使用的数据
                                        //解析失败的话，则删除该数据，只操作前面的部分，后面的数据不用判断，
                                        for (j = 0; j < i + 1; j++) {
                                            // A malformed frame is dropped and the break leaves
                                            // the scan without sending any message, so the while
                                            // loop goes on with the bytes that followed it.
                                            BluetoothTools.recData.remove(0);
                                        }
                                        break;
                                    }
                                } catch (java.lang.IndexOutOfBoundsException ee) {
                                    //由于在while循环执行的时候，存在同步异常，可能会导致数组越界，捕获异常
                                }
                                //当解析完成后，通知主线程，进行数据显示，开始（1）
                                Message msg = analyseHandler.obtainMessage();
                                // what 3 and arg1 1 are the values the receiving handler gets
                                // after each frame that parsed as JSON.
                                msg.arg1 = 1;
                                msg.what = 3;
                                msg.sendToTarget();
                                //当解析完成后，通知主线程，进行数据显示，结束（1）
                                //从缓冲区中删除已经被使用的数据
                                for (j = 0; j < i + 1; j++) {
                                    // Removing index 0 i+1 times drops exactly the frame and
                                    // slides any later bytes to the front.
                                    try{
                                        BluetoothTools.recData.remove(0);
                                    }catch (ArrayIndexOutOfBoundsException cc)
                                    {

                                    }
                                }
                                // Ending the scan after one frame lets the while loop re-check the
                                // header against the new first bytes.
                                break;
                            }
                        }catch(ArrayIndexOutOfBoundsException bb){
                            //由于在while循环执行的时候，存在同步异常，可能会导致数组越界，捕获异常
                        }
                    }
                }
                else
                {
                    try
                    {
                        // Without a valid header the first byte is discarded and the header check
                        // repeats, so stray bytes before a '[' are skipped one at a time.
                        BluetoothTools.recData.remove(0);
                    }catch(ArrayIndexOutOfBoundsException mm)
                    {
                        //删除的区域为空，内容已经被清空
                    }
                }
            }



        }

    }



    public void StopAnalyse()
    {
        // Takes effect only after the inner loop finds 20 bytes or fewer buffered, as described
        // for flag.
        flag = false;
    }

}
