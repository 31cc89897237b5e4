// Stand-in for the oscP5 library's OscMessage, over a JavaOSC message.
package oscP5;

import java.nio.charset.StandardCharsets;
import java.util.List;

import com.illposed.osc.OSCMessage;

public class OscMessage {
    private final String address;
    private final List<Object> arguments;
    private final String typetag;

    public OscMessage(OSCMessage message) {
        address = message.getAddress();
        arguments = message.getArguments();
        typetag = message.getInfo().getArgumentTypeTags().toString();
    }

    public String addrPattern() {
        return address;
    }

    /**
     * An index past the last argument gives an argument with no value.
     */
    public OscArgument get(int index) {
        return new OscArgument(index < arguments.size() ? arguments.get(index) : null);
    }

    public boolean checkTypetag(String typetag) {
        return this.typetag.equals(typetag);
    }

    public byte[] getTypetagAsBytes() {
        return typetag.getBytes(StandardCharsets.US_ASCII);
    }
}
