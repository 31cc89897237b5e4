// Stand-in for Processing's serial library, which the registry does not serve; the port is
// jSerialComm's.
package processing.serial;

import java.lang.reflect.Method;
import java.util.ArrayDeque;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortDataListener;
import com.fazecast.jSerialComm.SerialPortEvent;

import processing.core.PApplet;

/**
 * Opens a serial port and, as data arrives, calls the parent's public serialEvent(Serial).
 */
public class Serial implements SerialPortDataListener {
    private final ArrayDeque<Integer> received = new ArrayDeque<>();
    private final SerialPort port;
    private Method serialEvent;
    private final PApplet parent;

    public Serial(PApplet parent, String portName, int baudRate) {
        this.parent = parent;
        try {
            serialEvent = parent.getClass().getMethod("serialEvent", Serial.class);
        } catch (NoSuchMethodException e) {
            serialEvent = null;
        }
        port = SerialPort.getCommPort(portName);
        port.setBaudRate(baudRate);
        if (!port.openPort()) {
            throw new RuntimeException("Error opening serial port " + portName);
        }
        port.addDataListener(this);
    }

    public int getListeningEvents() {
        return SerialPort.LISTENING_EVENT_DATA_AVAILABLE;
    }

    public void serialEvent(SerialPortEvent event) {
        byte[] bytes = new byte[Math.max(port.bytesAvailable(), 0)];
        int count = port.readBytes(bytes, bytes.length);
        synchronized (received) {
            for (int i = 0; i < count; i++) {
                received.add(bytes[i] & 0xFF);
            }
        }
        // This stub calls serialEvent once per batch of available bytes, while Processing's Serial
        // by default calls it for each byte unless buffer or bufferUntil is set.
        if (serialEvent != null) {
            try {
                serialEvent.invoke(parent, this);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    public int available() {
        synchronized (received) {
            return received.size();
        }
    }

    /**
     * @return the next byte received, 0 to 255, or -1 when there is none
     */
    public int read() {
        synchronized (received) {
            return received.isEmpty() ? -1 : received.poll();
        }
    }
}
