/*
 * Captures one block of bytes received on a named port, copying the first size bytes of the buffer
 * and stamping the local receive time as HH:mm:ss.
 */
package com.wh.dianci.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ComBean{
    public byte[] bRec = null;
    public String sRecTime = "";
    public String sComPort = "";
    public ComBean(String sPort,byte[] buffer,int size)
    {
        sComPort = sPort;
        bRec = new byte[size];
        for (int i = 0; i < size; i++)
        {
            bRec[i] = buffer[i];
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
        sRecTime = sDateFormat.format(new Date());
    }
}
