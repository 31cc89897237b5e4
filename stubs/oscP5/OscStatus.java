// Stand-in for the oscP5 library's OscStatus; this stand-in reports no status.
package oscP5;

public class OscStatus {
}
