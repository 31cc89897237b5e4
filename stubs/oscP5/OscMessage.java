// Stand-in for the oscP5 library's OscMessage, over a JavaOSC message.
package oscP5;

import java.nio.charset.StandardCharsets;
import java.util.List;

import com.illposed.osc.OSCMessage;

/**
 * Builds from a JavaOSC message, which oscP5's own OscMessage constructors do not accept.
 */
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

    public OscArgument get(int index) {
        return new OscArgument(arguments.get(index));
    }

    public boolean checkTypetag(String typetag) {
        return this.typetag.equals(typetag);
    }

    public byte[] getTypetagAsBytes() {
        return typetag.getBytes(StandardCharsets.US_ASCII);
    }
}
