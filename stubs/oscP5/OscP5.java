// Stand-in for the oscP5 library, which the registry does not serve; the OSC work is JavaOSC's.
package oscP5;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

import com.illposed.osc.OSCBadDataEvent;
import com.illposed.osc.OSCBundle;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPacket;
import com.illposed.osc.OSCPacketEvent;
import com.illposed.osc.OSCPacketListener;
import com.illposed.osc.OSCSerializerAndParserBuilder;
import com.illposed.osc.transport.OSCPortIn;

/**
 * Listens for OSC on a UDP port and hands every message to the parent's oscEvent, when the
 * parent is an OscEventListener.
 */
public class OscP5 implements OSCPacketListener {
    private final Object parent;

    public OscP5(Object parent, int port) {
        this.parent = parent;
        try {
            OSCPortIn in = new OSCPortIn(new OSCSerializerAndParserBuilder(), List.of(this), new InetSocketAddress(port));
            in.startListening();
        } catch (IOException e) {
            throw new RuntimeException("Could not listen for OSC on port " + port, e);
        }
    }

    public void handlePacket(OSCPacketEvent event) {
        dispatch(event.getPacket());
    }

    private void dispatch(OSCPacket packet) {
        // In this stub only a parent that implements OscEventListener gets messages, while the
        // oscP5 library finds an oscEvent method on any parent by reflection.
        if (packet instanceof OSCBundle) {
            ((OSCBundle) packet).getPackets().forEach(this::dispatch);
        } else if (parent instanceof OscEventListener) {
            ((OscEventListener) parent).oscEvent(new OscMessage((OSCMessage) packet));
        }
    }

    public void handleBadData(OSCBadDataEvent event) {
        System.out.println("OscP5: bad OSC data: " + event.getException());
    }
}
