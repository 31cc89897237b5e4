/*
 * Forms a push graph. send links a node to a downstream one, and every setValue ends in
 * setDownstream, which hands the same array to each downstream node in the order they were linked.
 * Single values are wrapped in one-element arrays that the node keeps and reuses, so a receiver
 * that holds on to an array sees it change on the next call. Subclasses override setValue to
 * consume values instead of passing them on.
 */
package raltevik.remote.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every node: values set on a node go on to each node it sends to.
 */
public class Node {
    private List<Node> downstream = new ArrayList<>();

    private float[] floats;
    private float[] mapped;
    private int[] ints;
    private boolean[] booleans;

    private boolean hasRange = false;
    private float expectedMin = 0;
    private float expectedMax = 1;

    protected Class<?> typeHint;
    protected int channelHint = 1;

    /**
     * @return the node given, so that sends can be chained
     */
    public Node send(Node node) {
        downstream.add(node);
        return node;
    }

    public void setValue(float value) {
        setValue(value, false);
    }

    public void setValue(float value, boolean normalized) {
        floats = Utils.initFloats(floats, 1);
        floats[0] = value;
        setValue(floats, normalized);
    }

    public void setValue(int value) {
        ints = Utils.initInts(ints, 1);
        ints[0] = value;
        setValue(ints);
    }

    public void setValue(boolean value) {
        booleans = Utils.initBooleans(booleans, 1);
        booleans[0] = value;
        setValue(booleans);
    }

    public void setValue(float[] values, boolean normalized) {
        setDownstream(values, normalized);
    }

    public void setValue(int[] values) {
        setDownstream(values);
    }

    public void setValue(boolean[] values) {
        setDownstream(values);
    }

    /**
     * Once the node has an expected range, normalized values (0 to 1) are mapped onto it and go on
     * as not normalized.
     */
    protected void setDownstream(float[] values, boolean normalized) {
        // Without a range, normalized values go on still flagged as normalized, so a later node
        // that has a range can map them.
        if (normalized && hasRange) {
            mapped = Utils.initFloats(mapped, values.length);
            for (int i = 0; i < values.length; i++) {
                // With min 10 and max 20, a normalized 0.5 becomes 10 + 0.5 × 10 = 15. Inputs
                // outside 0 to 1 are extrapolated, not clamped.
                mapped[i] = expectedMin + values[i] * (expectedMax - expectedMin);
            }
            values = mapped;
            normalized = false;
        }
        for (Node node : downstream) {
            node.setValue(values, normalized);
        }
    }

    protected void setDownstream(int[] values) {
        for (Node node : downstream) {
            node.setValue(values);
        }
    }

    protected void setDownstream(boolean[] values) {
        for (Node node : downstream) {
            node.setValue(values);
        }
    }

    public void setExpectedMin(float min) {
        // Setting either bound alone turns mapping on, with the other bound left at its default of
        // 0 or 1.
        expectedMin = min;
        hasRange = true;
    }

    public void setExpectedMax(float max) {
        expectedMax = max;
        hasRange = true;
    }

    public void setTypeHint(Class<?> typeHint) {
        this.typeHint = typeHint;
    }

    public void setChannelHint(int channelHint) {
        this.channelHint = channelHint;
    }
}
