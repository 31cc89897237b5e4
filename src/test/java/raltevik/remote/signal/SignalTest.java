/*
 * Tests the node chain without any device: values passing through, range mapping of normalized
 * floats, BooleanNode's kept array, and the conversions targets make when writing into this
 * class's own public fields.
 */
package raltevik.remote.signal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class SignalTest {
    public int whole;
    public long big;
    public boolean on;

    @Test
    public void valuesPassThroughAChainAndAPrint() {
        Node source = new PassThrough();
        Recorder recorder = new Recorder();
        // send returns its argument, so this links source to Print and Print to recorder.
        source.send(new Print()).send(recorder);
        source.setValue(3f);
        assertArrayEquals(new float[] {3f}, (float[]) recorder.last);
        source.setValue(true);
        assertArrayEquals(new boolean[] {true}, (boolean[]) recorder.last);
    }

    @Test
    public void normalizedValuesAreMappedOntoASetRangeOnly() {
        Node ranged = new PassThrough();
        Recorder recorder = new Recorder();
        ranged.send(new FloatNode()).send(recorder);
        // No range is set yet, so 0.5 reaches the recorder still flagged as normalized.
        ranged.setValue(0.5f, true);
        assertTrue(recorder.normalized);
        ranged.setExpectedMin(10);
        ranged.setExpectedMax(20);
        // With the range 10 to 20, 0.5 maps to 15 and goes on flagged as not normalized.
        ranged.setValue(0.5f, true);
        assertArrayEquals(new float[] {15f}, (float[]) recorder.last);
        assertFalse(recorder.normalized);
    }

    @Test
    public void booleanNodeKeepsItsSlots() {
        BooleanNode node = new BooleanNode();
        node.setChannelHint(4);
        node.getArray()[3] = true;
        assertSame(node.getArray(), node.getArray());
        assertArrayEquals(new boolean[] {false, false, false, true}, node.getArray());
    }

    @Test
    public void targetsConvertToTheMembersType() throws Exception {
        // true written to an int field gives 1.
        new FieldTarget(this, getClass().getField("whole")).setValue(true);
        assertEquals(1, whole);
        // 7.5 written to a long field rounds up to 8.
        new FieldTarget(this, getClass().getField("big")).setValue(7.5f);
        assertEquals(8L, big);
        FieldTarget on = new FieldTarget(this, getClass().getField("on"));
        // For a boolean field, 0.5 gives true and 0.49 gives false, so the cut lies at one half.
        on.setValue(0.5f);
        assertTrue(this.on);
        on.setValue(0.49f);
        assertFalse(this.on);
    }
}
