/*
 * Drives one serial device. setPort and setBaudRate must come before open, which creates the port,
 * takes its streams and starts a ReadThread. That thread passes each chunk it reads to the
 * subclass's onDataReceived on the reader thread, not the main thread. sendHex writes hex codes
 * until stopSend or close clears the sending flag. close interrupts the reader and releases the
 * port, after which open can run again with fresh streams. The flags are volatile because the
 * reader and the calling threads all read them.
 */
package com.wh.dianci.ComAssistant;

import com.wh.dianci.bean.ComBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

import android_serialport_api.SerialPort;

/**
 * One serial port: open it, write hex codes to it, and hand every read from it to onDataReceived
 * on a reader thread.
 */
public abstract class SerialHelper {
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;
    /**
     * These defaults are used when setPort or setBaudRate is never called.
     */
    private String sPort = "/dev/ttyS2";
    private int iBaudRate = 9600;
    private volatile boolean _isOpen = false;
    private volatile boolean _isSending = false;

    public void setPort(String sPort) {
        this.sPort = sPort;
    }

    public void setBaudRate(String sBaud) {
        // A non-numeric string throws NumberFormatException; a new rate only takes effect at the
        // next open.
        iBaudRate = Integer.parseInt(sBaud);
    }

    public void open() throws SecurityException, IOException, InvalidParameterException {
        // The screens open on every resume; a port already open stays as it is.
        if (_isOpen) {
            return;
        }
        // If this throws, both flags stay false and the helper remains closed, so a later open
        // tries again from scratch.
        mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
        mOutputStream = mSerialPort.getOutputStream();
        mInputStream = mSerialPort.getInputStream();
        mReadThread = new ReadThread();
        mReadThread.start();
        _isSending = true;
        // This is set last, so isOpen reports true only once the streams and the reader exist.
        _isOpen = true;
    }

    public boolean isOpen() {
        return _isOpen;
    }

    /**
     * Writes the bytes of a hex text such as "AA780064cc33c33c". Nothing is written after stopSend.
     */
    public void sendHex(String sHex) {
        if (!_isSending) {
            return;
        }
        try {
            mOutputStream.write(MyFunc.HexToByteArr(sHex));
            mOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopSend() {
        _isSending = false;
    }

    public void close() {
        _isOpen = false;
        _isSending = false;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            mSerialPort = null;
        }
    }

    protected abstract void onDataReceived(ComBean ComRecData);

    /**
     * Reads only what available() reports and sleeps between polls, so close() ends it: a thread
     * blocked in read() would stay there and take the bytes meant for the port's next opening.
     */
    private class ReadThread extends Thread {
        @Override
        public void run() {
            byte[] buffer = new byte[512];
            // The stream is kept in a local, so this thread keeps reading the stream of its own
            // opening even after a reopen replaces mInputStream.
            InputStream in = mInputStream;
            while (!isInterrupted()) {
                try {
                    if (in.available() <= 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    int size = in.read(buffer);
                    if (size < 0) {
                        return;
                    }
                    // Interruption is checked again after the read, so bytes that arrive after
                    // close() are never delivered.
                    if (size > 0 && !isInterrupted()) {
                        onDataReceived(new ComBean(sPort, buffer, size));
                    }
                } catch (IOException | InterruptedException e) {
                    // The port was closed or the device went away.
                    return;
                }
            }
        }
    }
}
