/*
 * Sends real OSC over loopback UDP with JavaOSC to an OscRemoteControl listening on a fixed port,
 * then checks what reaches a Recorder or an autoRouted object. Each test uses its own port, so the
 * two listeners do not clash.
 */
package raltevik.remote;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.transport.OSCPortOut;

import org.junit.jupiter.api.Test;

import raltevik.remote.signal.Recorder;

public class OscRemoteControlTest {
    public static class Settings {
        @Mod
        public float speed;
    }

    public static class Sketch {
        @Mod(min = 0, max = 200)
        public int size;
        @Mod
        public boolean on;
        @Mod(address = "/custom")
        public double custom;
        @Mod
        public Settings settings = new Settings();
        @Mod
        public Settings missing;
        public volatile float called;

        @Mod
        public void call(float value) {
            called = value;
        }
    }

    private static void send(int port, String address, Object... arguments) throws Exception {
        OSCPortOut out = new OSCPortOut(InetAddress.getLoopbackAddress(), port);
        out.send(new OSCMessage(address, List.of(arguments)));
        out.close();
    }

    @Test
    public void anAddressReceivesEachSupportedTypetag() throws Exception {
        OscRemoteControl remote = new OscRemoteControl(57301);
        Recorder recorder = new Recorder();
        remote.address("/x").send(recorder);
        // Float, int and boolean arguments arrive as one-element arrays of their own type; a
        // message with no arguments arrives as boolean true.
        Object[][] sent = {{0.25f}, {7}, {true}, {false}, {}};
        Object[] received = {new float[] {0.25f}, new int[] {7}, new boolean[] {true}, new boolean[] {false},
                new boolean[] {true}};
        for (int i = 0; i < sent.length; i++) {
            send(57301, "/x", sent[i]);
            recorder.await(i + 1);
            assertArrayEquals(new Object[] {received[i]}, new Object[] {recorder.last});
        }

        // The loop left the count at 5. /y is not registered, and the count stopping at 6 after
        // the final int shows that the string argument produced nothing.
        send(57301, "/y", 1f);
        send(57301, "/x", "text");
        send(57301, "/x", 9);
        recorder.await(6);
        assertEquals(6, recorder.count);
        // Only registered addresses are listed, not addresses that were merely received, so /y is
        // absent.
        assertEquals(Set.of("/x"), remote.availableAddresses());
    }

    @Test
    public void autoRouteSetsModFieldsAndCallsModMethods() throws Exception {
        OscRemoteControl remote = new OscRemoteControl(57302);
        Sketch sketch = new Sketch();
        remote.autoRoute(sketch);
        // Addresses come from member names, except /custom, which comes from its Mod address. A
        // Mod field holding an object adds that object's Mod members under its own name, as
        // /settings/speed, while the null field missing adds none.
        assertEquals(Set.of("/size", "/on", "/custom", "/settings/speed", "/call"), remote.availableAddresses());

        send(57302, "/size", 120.6f);
        send(57302, "/on", 1);
        send(57302, "/custom", 2.5f);
        send(57302, "/settings/speed", 3f);
        send(57302, "/call", 0.75f);
        // Only the last message is polled for, up to five seconds, on the assumption that the
        // earlier loopback messages have arrived by then.
        for (int i = 0; i < 500 && sketch.called == 0; i++) {
            Thread.sleep(10);
        }
        // 120.6 is rounded, not truncated, to 121 when written into the int field.
        assertEquals(121, sketch.size);
        assertTrue(sketch.on);
        assertEquals(2.5, sketch.custom);
        assertEquals(3f, sketch.settings.speed);
        assertEquals(0.75f, sketch.called);
    }
}
