// Stands in for the serial-port driver (android_serialport_api.SerialPort with its native open),
// which is not served. It opens the device path for reading and writing as a plain file and sets
// no line settings (the baud rate and flags are not applied), so a pty made by socat can stand
// at the path.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private FileInputStream mFileInputStream;
    private FileOutputStream mFileOutputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new FileNotFoundException(device.getPath());
        }
        // Without read and write access this stub throws at once, while the library's constructor
        // first tries to chmod the device to 666 through su.
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write access to " + device.getPath());
        }
        mFileInputStream = new FileInputStream(device);
        mFileOutputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    public void close() {
        try {
            mFileInputStream.close();
            mFileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
