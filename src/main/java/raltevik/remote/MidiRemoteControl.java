/*
 * Routes incoming MIDI messages into node chains. Note events go to one boolean node per channel.
 * Control changes go to one pass-through node per controller number. The MidiBus opened by
 * listen() calls noteOn, noteOff and controllerChange on this listener, and each call pushes a
 * value into the matching node.
 */
package raltevik.remote;

import java.util.HashMap;
import java.util.Map;

import raltevik.remote.signal.BooleanNode;
import raltevik.remote.signal.Node;
import raltevik.remote.signal.PassThrough;

import themidibus.MidiBus;
import themidibus.SimpleMidiListener;

/**
 * Basic system for routing MIDI messages to a processing sketch by connecting Nodes into a chain; i.e. a 'data flow'.
 *
 */
public class MidiRemoteControl implements SimpleMidiListener {
    /**
     * Keyed by controller number alone, so a control change reaches the same node whatever MIDI
     * channel it arrives on.
     */
    private Map<Integer, Node> controllerSources;
    /**
     * One note node per MIDI channel. It is created lazily, either by notes() or by the first note
     * event on that channel.
     */
    private Map<Integer, MidiChannelNode> channelNodes;
    private boolean[][] noteStates;

    private boolean debug = false;

    public MidiRemoteControl() {
        controllerSources = new HashMap<>();
        channelNodes = new HashMap<>();
        noteStates = new boolean[127][127]; // [channel][note]
    }

    public MidiRemoteControl(String midiControllerName) {
        this();
        listen(midiControllerName);
    }

    /**
     * The MidiBus created here is not kept; it delivers incoming messages to this object's
     * listener callbacks.
     */
    public void listen(String midiControllerName) {
        new MidiBus(this, midiControllerName, 1);
    }

    /**
     * Returns the same node on every call for a given channel, so a chain attached here keeps
     * receiving later note events for that channel.
     */
    public Node notes(int channel) {
        if (!channelNodes.containsKey(channel)) {
            channelNodes.put(channel, new MidiChannelNode());
        }
        return channelNodes.get(channel);
    }

    /**
     * Only controller numbers requested here ever receive control changes; controllerChange drops
     * messages for any other number.
     */
    public Node controller(int number) {
        if (!controllerSources.containsKey(number)) {
            controllerSources.put(number, new PassThrough());
        }
        return controllerSources.get(number);
    }


    public void noteOn(int channel, int note, int velocity) {
        if (debug) {
            System.out.println("note on - channel: " + channel + ", note: " + note + ", velocity: " + velocity);
        }

        // A node is created even for a channel nobody asked for, so a later notes() call returns
        // this same node.
        if (!channelNodes.containsKey(channel)) {
            channelNodes.put(channel, new MidiChannelNode());
        }

        // if velocity 0, this is actually a note off
        if (velocity > 0) {
            channelNodes.get(channel).noteOn(note);
        } else {
            channelNodes.get(channel).noteOff(note);
        }
    }

    public void noteOff(int channel, int note, int velocity) {
        if (debug) {
            System.out.println("note off - channel: " + channel + ", note: " + note + ", velocity: " + velocity);
        }

        if (!channelNodes.containsKey(channel)) {
            channelNodes.put(channel, new MidiChannelNode());
        }
        channelNodes.get(channel).noteOff(note);
    }

    public void controllerChange(int channel, int number, int value) {
        if (debug) {
            System.out.println("channel: " + channel + ", number: " + number + ", value: " + value);
        }

        Node target = controllerSources.get(number);
        if (target != null) {
            // Controller values 0 to 127 are scaled to 0..1 and flagged as normalized; for example
            // 64 becomes about 0.504 and 127 becomes 1.0.
            target.setValue(value / 127f, true);
        }
    }

    public void debug() {
        debug = true;
    }


    /**
     * Boolean node with one slot per note; each note event changes a single slot and then hands
     * the whole array to setValue.
     */
    private class MidiChannelNode extends BooleanNode {
        public MidiChannelNode() {
            setChannelHint(128); // one slot per note, 0 to 127
        }

        public void noteOn(int note) {
            // Takes the array from getArray, sets the one note's slot and passes the full array
            // on, so downstream nodes get every slot and not just this note.
            boolean[] notes = getArray();
            notes[note] = true;
            setValue(notes);
        }

        public void noteOff(int note) {
            boolean[] notes = getArray();
            notes[note] = false;
            setValue(notes);
        }
    }
}
