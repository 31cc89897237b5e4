package raltevik.remote.signal;

/**
 * Passes every value on unchanged; the first node of an OSC address or a MIDI controller.
 */
public class PassThrough extends Node {
}
