package raltevik.remote.signal;

/**
 * Passes its floats on; the first node of each serial controller.
 */
public class FloatNode extends Node {
}
