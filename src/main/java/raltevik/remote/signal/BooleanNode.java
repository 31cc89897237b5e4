/*
 * Gives out a boolean array sized by channelHint, 1 by default, which Utils.initBooleans reuses,
 * so slots once written stay set.
 */
package raltevik.remote.signal;

/**
 * Keeps a boolean array with one slot per channel of its channel hint.
 */
public class BooleanNode extends Node {
    private boolean[] array;

    /**
     * The same array on every call while the channel hint stays, so slots once set stay set.
     */
    public boolean[] getArray() {
        array = Utils.initBooleans(array, channelHint);
        return array;
    }
}
