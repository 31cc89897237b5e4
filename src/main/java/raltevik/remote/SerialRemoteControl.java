package raltevik.remote;

import java.util.HashMap;
import java.util.Map;

import processing.core.PApplet;

import raltevik.remote.signal.FloatNode;
import raltevik.remote.signal.Node;

/**
 * Class for streaming serial data into a sketch by connecting nodes into a chain and mapping those nodes to a
 * specific dial. Note: Serial library must be added to your project.
 *
 * The serial remote control protocol requires some setup on your microcontroller.
 *
 * Protocol:
 *   [Header byte] ([A][B][C][D]) ([A][B][C][D]) .... whereby ([A][B][C][D]) is repeated for each polled value
 *   sequentially
 *
 * Definition of terms:
 *   Header byte = marks the start of a packet; fixed at 0x11
 *   A, B, C, D = four bytes carrying 4 bits each, most significant first.
 *                Value = ((A << 12) | (B << 8) | (C << 4) | D) / 1024
 *   Polled = the frequency by which a variable should be updated
 */

public class SerialRemoteControl extends PApplet {
    private Map<Integer, Node> serialPatches;

    // marks the start of a packet
    private static final int HEADER_BYTE = 0x11;

    private float[] values;
    private int index = 0;
    private int[] packet;

    public SerialRemoteControl(String portName, int baudRate, int maxControllers) {
        serialPatches = new HashMap<>();
        // One header slot plus four bytes per controller, e.g. 3 controllers give 13 slots.
        packet = new int[(maxControllers*4) + 1];
        packet[0] = HEADER_BYTE;

        values = new float[maxControllers];

        listen(portName, baudRate);
    }

    public SerialRemoteControl(Object remote) {
        serialPatches = new HashMap<>();
    }

    public SerialRemoteControl(Object remote, String portName, int baudRate, int maxControllers) {
        serialPatches = new HashMap<>();
        packet = new int[(maxControllers*4) + 1];
        packet[0] = HEADER_BYTE;

        values = new float[maxControllers];

        listen(portName, baudRate);
    }

    public void listen(String portName, int baudRate) {
        new processing.serial.Serial(this, portName, baudRate);
    }

    public Node controller(int number) {
        Node dataReceiver = serialPatches.get(number);

        if (dataReceiver == null) {
            dataReceiver = new FloatNode();
            serialPatches.put(number, dataReceiver);
        }

        return dataReceiver;
    }

    /**
     * Called by the Serial library when data arrives, introducing data into the system to flow through the nodes
     * you've patched into your sketch, into the dials you created.
     *
     * @param port the port that received data
     */
    public void serialEvent(processing.serial.Serial port) {
        while (port.available() > 0) {
            int thisByte = port.read();

            // Bytes that arrive before a header are discarded. Inside a packet, a byte equal to
            // the header is stored as data and does not restart the packet.
            if (index == 0 && thisByte == HEADER_BYTE) {
                index++;
            } else if (index >= 1) {
                packet[index] = thisByte;

                if (index == (packet.length - 1)) {
                    processPacket();
                }

                // Wraps to 0 after the last byte, so every packet needs its own header.
                index = (index+1) % packet.length;
            }
        }
    }

    private void processPacket() {
        for (int i = 0; i < values.length; ++i) {
            int firstAt = 1 + (4*i);
            // Bytes are shifted without masking, so each one must stay within 0-15. E.g. A=0, B=4,
            // C=0, D=0 gives 1024 / 1024 = 1.0.
            float value =  ((packet[firstAt] << 12) | (packet[1 + firstAt] << 8) | (packet[2 + firstAt] << 4) | (packet[3 + firstAt])) / 1024f;

            // Controllers never requested through controller() are decoded but their values are
            // dropped.
            if (serialPatches.containsKey(i)) {
                serialPatches.get(i).setValue(value);
            }
        }
    }
}
