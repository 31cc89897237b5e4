/*
 * Draws a circle each frame from values an OscRemoteControl writes: autoRoute binds the @Mod
 * members to /size, /grey and /move, which set size and grey or call move, and draw reads the
 * result.
 */
import processing.core.PApplet;

import raltevik.remote.Mod;
import raltevik.remote.OscRemoteControl;

/**
 * Example sketch: a circle whose size, grey and place follow OSC messages, e.g. /size 150.0,
 * /grey 0.5 and /move 0.8, sent to the port given on the command line (12000 by default).
 */
public class RemoteSketch extends PApplet {
    @Mod(min = 10, max = 380)
    public float size = 100;

    @Mod
    public float grey = 1;

    private float x = 200;

    private OscRemoteControl remote;

    @Mod
    public void move(float position) {
        // position is a fraction of the window width: 0.8 on the 400-pixel window puts the centre
        // at x 320.
        x = position * width;
    }

    public void settings() {
        size(400, 400);
    }

    public void setup() {
        remote = new OscRemoteControl(args != null && args.length > 0 ? Integer.parseInt(args[0]) : 12000);
        remote.autoRoute(this);
        remote.printAddresses();
    }

    public void draw() {
        background(0);
        fill(grey * 255);
        ellipse(x, height / 2f, size, size);
    }

    public static void main(String[] args) {
        PApplet.main(RemoteSketch.class, args);
    }
}
