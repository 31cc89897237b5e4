// Stand-in for The MidiBus library, which the registry does not serve; the MIDI work is the JDK's
// javax.sound.midi. Only input is handled: the output device is not opened.
package themidibus;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * Opens the input device of the given name and hands each note on, note off and control change it
 * transmits to the parent, when the parent is a SimpleMidiListener.
 */
public class MidiBus implements Receiver {
    private final Object parent;

    public MidiBus(Object parent, String inDeviceName, int outDeviceNumber) {
        this.parent = parent;
        try {
            for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
                if (!info.getName().equals(inDeviceName)) {
                    continue;
                }
                MidiDevice device = MidiSystem.getMidiDevice(info);
                if (device.getMaxTransmitters() != 0) {
                    device.open();
                    device.getTransmitter().setReceiver(this);
                    return;
                }
            }
        } catch (MidiUnavailableException e) {
            e.printStackTrace();
        }
        System.out.println("MidiBus: no MIDI input device named \"" + inDeviceName + "\"");
    }

    public void send(MidiMessage message, long timeStamp) {
        if (!(parent instanceof SimpleMidiListener) || !(message instanceof ShortMessage)) {
            return;
        }
        SimpleMidiListener listener = (SimpleMidiListener) parent;
        ShortMessage m = (ShortMessage) message;
        switch (m.getCommand()) {
            case ShortMessage.NOTE_ON -> listener.noteOn(m.getChannel(), m.getData1(), m.getData2());
            case ShortMessage.NOTE_OFF -> listener.noteOff(m.getChannel(), m.getData1(), m.getData2());
            case ShortMessage.CONTROL_CHANGE -> listener.controllerChange(m.getChannel(), m.getData1(), m.getData2());
            default -> { }
        }
    }

    /**
     * Does nothing in this stub, so the input device stays open, unlike The MidiBus, which closes
     * its devices here.
     */
    public void close() {
    }
}
