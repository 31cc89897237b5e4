/*
 * Wraps a jSerialComm port. The constructor opens it at the given baud rate. onBytes registers a
 * message listener, so jSerialComm splits the incoming data at the delimiter and calls the
 * listener once per piece on its own event thread. A failed open only prints a message, so callers
 * must check active() themselves.
 */
package raltevik.remote;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortMessageListener;

/**
 * A serial port that hands its input on in pieces that end with a delimiter.
 */
public class Serial {
    public interface ByteEventListener {
        void onBytes(byte[] inBuffer);
    }

    private SerialPort port;

    /**
     * Opens the port. Whether that worked is told by active().
     */
    public Serial(String portName, int baudRate) {
        port = SerialPort.getCommPort(portName);
        port.setBaudRate(baudRate);
        if (!port.openPort()) {
            System.out.println("Serial: could not open port " + portName);
        }
    }

    /**
     * Hands the listener each piece of input up to and including the delimiter.
     */
    public void onBytes(char delimiter, ByteEventListener listener) {
        port.addDataListener(new SerialPortMessageListener() {
            public int getListeningEvents() {
                return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
            }

            public byte[] getMessageDelimiter() {
                // The delimiter char is cast to a single byte, so only its low eight bits count;
                // '\n' becomes 10.
                return new byte[] {(byte) delimiter};
            }

            public boolean delimiterIndicatesEndOfMessage() {
                // true makes the delimiter close a message, so each piece ends with the delimiter
                // byte rather than starting with it.
                return true;
            }

            public void serialEvent(SerialPortEvent event) {
                listener.onBytes(event.getReceivedData());
            }
        });
    }

    public boolean active() {
        return port.isOpen();
    }
}
