package raltevik.remote;

import java.util.HashMap;
import java.util.Map;

import raltevik.remote.signal.FloatNode;
import raltevik.remote.signal.Node;

/**
 * Serial Remote Control using serial strings
 *
 * The serial remote control protocol requires some setup on your microcontroller.
 *
 * Protocol:
 * [VVVV], whereby [VVVV] is repeated for each polled value sequentially
 *
 *   Value = Integers, one per expected controller, separated by commas, ranging from 0 - 1024, followed by a newline character.
 *           They should be passed as a CSV into a single call of Serial.println()
 *   Polled = the frequency by which a variable should be updated
 *
 * An example sent from a microcontroller:
 *   value1,value2,value3,value4\n
 *
 * Resulting value floats will range 0.0 - 1.0.
 */

public class SerialStringRemoteControl implements Serial.ByteEventListener {
    private Map<Integer, Node> serialPatches = new HashMap<>();
    private int expectedControllers;
    private String portName;
    private int baudRate;

    private Serial port;

    /**
     * The port is not opened here. Call connect() before data can arrive.
     */
    public SerialStringRemoteControl(String portName, int baudRate, int expectedControllers) {
        this.expectedControllers = expectedControllers;
        this.portName = portName;
        this.baudRate = baudRate;
    }

    public void connect() {
        port = new Serial(portName, baudRate);
        // Input is delivered one newline-terminated line at a time.
        port.onBytes('\n', this);
    }

    /**
     * False until connect() has been called.
     */
    public boolean isActive() {
        return port != null && port.active();
    }

    public Node controller(int number) {
        Node dataReceiver = serialPatches.get(number);

        if (dataReceiver == null) {
            dataReceiver = new FloatNode();
            serialPatches.put(number, dataReceiver);
        }

        return dataReceiver;
    }

    @Override
    public void onBytes(byte[] inBuffer) {
        String inString = new String(inBuffer);
        inString = inString.trim();

        // split drops trailing empty strings, so a trailing comma adds no extra part.
        String[] parts = inString.split(",");
        if (inString.endsWith(","))
            inString = inString.substring(0, inString.length()-1);

        // A line with the wrong number of values is dropped whole.
        if (parts != null && parts.length == expectedControllers) {
            for (int i = 0; i < parts.length; i++) {
                try {
                    // E.g. 512 becomes 0.5. A value that fails to parse is skipped, and the other
                    // values on the line still apply.
                    float value = Integer.parseInt(parts[i]) / 1024.0f;
                    controller(i).setValue(value, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Serial getPort() {
        return port;
    }
}
