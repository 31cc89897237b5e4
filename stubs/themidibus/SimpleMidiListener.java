// Stand-in for The MidiBus library's SimpleMidiListener, which the registry does not serve.
package themidibus;

public interface SimpleMidiListener {
    void noteOn(int channel, int pitch, int velocity);

    void noteOff(int channel, int pitch, int velocity);

    void controllerChange(int channel, int number, int value);
}
