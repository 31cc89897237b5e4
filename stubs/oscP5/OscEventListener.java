// Stand-in for the oscP5 library's OscEventListener.
package oscP5;

public interface OscEventListener {
    void oscEvent(OscMessage message);

    void oscStatus(OscStatus status);
}
