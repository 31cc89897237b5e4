/*
 * Acts as a MidiDeviceProvider that offers MidiSystem one device, Test Keys, whose transmitter is
 * the device itself. When MidiBus connects a receiver to that transmitter, the receiver is kept in
 * a static field, so a test can play the keyboard by calling receiver.send.
 */
package raltevik.remote;

import java.util.List;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.Transmitter;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Plays a MIDI keyboard named "Test Keys": what a test sends to receiver is what the keyboard plays.
 */
public class TestMidiProvider extends MidiDeviceProvider {
    static final MidiDevice.Info INFO = new MidiDevice.Info("Test Keys", "", "", "") { };
    /**
     * volatile because the receiver is set while the device is being opened and then read by the
     * test; it is null until something connects the transmitter.
     */
    static volatile Receiver receiver;

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] {INFO};
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        return new Keys();
    }

    /**
     * Every getDevice call returns a new Keys, but all of them share INFO and the one static
     * receiver.
     */
    static class Keys implements MidiDevice, Transmitter {
        public MidiDevice.Info getDeviceInfo() { return INFO; }
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public long getMicrosecondPosition() { return -1; }
        /**
         * No receivers and -1 (unlimited) transmitters make this an input-only device, which
         * MidiBus opens because it has transmitters.
         */
        public int getMaxReceivers() { return 0; }
        public int getMaxTransmitters() { return -1; }
        public Receiver getReceiver() { return receiver; }
        public List<Receiver> getReceivers() { return List.of(); }
        public Transmitter getTransmitter() { return this; }
        public List<Transmitter> getTransmitters() { return List.of(this); }
        public void setReceiver(Receiver receiver) { TestMidiProvider.receiver = receiver; }
    }
}
