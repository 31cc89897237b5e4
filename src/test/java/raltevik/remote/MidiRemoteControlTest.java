/*
 * Checks MidiRemoteControl with a device and without one. A control change from the
 * TestMidiProvider keyboard reaches an OSC address that autoRoute bound to a field, and note on
 * and off calls build a 128-slot note array per channel.
 */
package raltevik.remote;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.sound.midi.ShortMessage;

import org.junit.jupiter.api.Test;

import raltevik.remote.signal.Recorder;

public class MidiRemoteControlTest {
    public static class Sketch {
        @Mod(min = 0, max = 200)
        public float size;
    }

    @Test
    public void aDevicesControlChangesDriveAnAutoRoutedField() throws Exception {
        MidiRemoteControl midi = new MidiRemoteControl("Test Keys");
        OscRemoteControl osc = new OscRemoteControl();
        Sketch sketch = new Sketch();
        osc.autoRoute(sketch);
        midi.controller(7).send(osc.address("/size"));

        // Controller 7 at full scale, 127, gives 200, the top of the field's Mod range 0 to 200.
        TestMidiProvider.receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 2, 7, 127), -1);
        assertEquals(200f, sketch.size);
        // Controller 8 has no route, so size stays at 200.
        TestMidiProvider.receiver.send(new ShortMessage(ShortMessage.CONTROL_CHANGE, 2, 8, 0), -1);
        assertEquals(200f, sketch.size);
    }

    @Test
    public void notesKeepTheirStatePerChannel() {
        MidiRemoteControl midi = new MidiRemoteControl();
        // This note is played before the recorder is attached, yet it appears in the first array
        // sent, so note state is kept per channel.
        midi.noteOn(3, 127, 100);
        Recorder recorder = new Recorder();
        midi.notes(3).send(recorder);

        midi.noteOn(3, 60, 90);
        boolean[] notes = (boolean[]) recorder.last;
        assertEquals(128, notes.length);
        assertTrue(notes[60] && notes[127]);
        // A note on with velocity 0 acts as a note off.
        midi.noteOn(3, 60, 0);
        assertFalse(((boolean[]) recorder.last)[60]);
        midi.noteOff(3, 127, 0);
        assertArrayEquals(new boolean[128], (boolean[]) recorder.last);
        // Channel 4 does not reach the channel 3 recorder, so the count stays at the three sends
        // made on channel 3.
        midi.noteOn(4, 1, 100);
        assertEquals(3, recorder.count);
    }
}
