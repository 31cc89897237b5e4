/*
 * Receives OSC messages and hands the first argument of each one to a pass-through node registered
 * for its address pattern. Nodes are created on demand by address(), either directly or through
 * autoRoute. autoRoute walks an object's public members annotated with Mod and sends each member's
 * node into a field or method target, with the expected range taken from the annotation and a type
 * hint from the member. Messages for addresses that were never registered are reported and
 * dropped.
 */
package raltevik.remote;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oscP5.OscEventListener;
import oscP5.OscMessage;
import oscP5.OscP5;
import oscP5.OscStatus;

import raltevik.remote.signal.FieldTarget;
import raltevik.remote.signal.MethodTarget;
import raltevik.remote.signal.Node;
import raltevik.remote.signal.PassThrough;
import raltevik.remote.signal.TargetNode;

/**
 * Class for automatically sending target methods into a node chain and mapping those nodes to an OSC address.
 *
 */
public class OscRemoteControl implements OscEventListener {
    /**
     * Keyed by the exact address string; incoming messages are matched against it with no pattern
     * matching.
     */
    private Map<String, Node> oscAddresses;
    private OscP5 oscP5;
    private int port;

    public OscRemoteControl() {
        oscAddresses = new HashMap<>();
    }

    public OscRemoteControl(int port) {
        this();
        listen(port);
    }

    public int getPort() {
        return port;
    }

    public void listen(int port) {
        oscP5 = new OscP5(this, port);
        this.port = port;
    }

    /**
     * Repeated calls with the same address return the same node, so autoRoute and the sketch can
     * both attach to one chain.
     */
    public Node address(String address) {
        if (!oscAddresses.containsKey(address)) {
            oscAddresses.put(address, new PassThrough());
        }
        return oscAddresses.get(address);
    }

    /**
     * Returns the map's live key view rather than a copy.
     */
    public Set<String> availableAddresses() {
        return oscAddresses.keySet();
    }

    public void printAddresses() {
        for (String address : availableAddresses()) {
            System.out.println(address);
        }
    }

    public Map<String, Node> getOscAddresses() {
        return oscAddresses;
    }

    /**
     * Only four argument shapes are handled: a single float, a single int, a single boolean, or no
     * arguments. Any other typetag, such as "ff", is silently ignored.
     */
    public void oscEvent(OscMessage oscMessage) {
        Node target = oscAddresses.get(oscMessage.addrPattern());
        if (target == null) {
            System.out.println("Warning: OSC address " + oscMessage.addrPattern() + " has not been routed to anything.");
            return;
        }
        if (oscMessage.checkTypetag("f")) {
            target.setValue(oscMessage.get(0).floatValue());
        } else if (oscMessage.checkTypetag("i")) {
            target.setValue(oscMessage.get(0).intValue());
        } else if (oscMessage.checkTypetag("T") || oscMessage.checkTypetag("F")) {
            // In OSC a boolean is carried in the typetag itself, 'T' or 'F', so the value is read
            // from the first typetag byte.
            target.setValue(oscMessage.getTypetagAsBytes()[0] == 'T');
        } else if (oscMessage.checkTypetag("")) {
            // A message with no arguments acts as a trigger and is passed on as true.
            target.setValue(true);
        }
    }

    /**
     * Required by OscEventListener; status callbacks are ignored.
     */
    public void oscStatus(OscStatus oscStatus) {
    }


    /**
     *
     * Checks the class for any annotated OSC Targets and will
     * automatically create nodes for each target.
     *
     * @param object Object that contains Mod annotations
     */
    public void autoRoute(Object object) {
        autoRoute(object, "");
    }

    /**
     * targetPath prefixes generated addresses: a field "speed" on the root object maps to
     * "/speed", and a field "zoom" inside an annotated field "cam" maps to "/cam/zoom".
     */
    public void autoRoute(Object object, String targetPath) {
        // getFields returns only public fields, including inherited ones, so non-public annotated
        // fields are not routed.
        for (Field field : object.getClass().getFields()) {
            if (field.isAnnotationPresent(Mod.class)) {

                // if the field is a primitive, route it directly
                // if not, it's an object, so route its contents too
                if (field.getType().isPrimitive()) {
                    Mod target = field.getAnnotation(Mod.class);
                    // A non-empty address in the annotation replaces the generated path entirely,
                    // ignoring targetPath.
                    String address = target.address().isEmpty() ? targetPath + "/" + field.getName() : target.address();
                    TargetNode targetNode = new FieldTarget(object, field);

                    Node chain = address(address);
                    chain.send(targetNode);
                    chain.setExpectedMin(target.min());
                    chain.setExpectedMax(target.max());
                    chain.setTypeHint(field.getType());
                }
                else {
                    try {
                        // Annotated object fields that are null are skipped instead of recursed
                        // into.
                        if (field.get(object) != null)
                            autoRoute(field.get(object), targetPath + "/" + field.getName());
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.class)) {
                Mod target = method.getAnnotation(Mod.class);
                String address = target.address().isEmpty() ? targetPath + "/" + method.getName() : target.address();
                TargetNode targetNode = new MethodTarget(object, method);

                Node chain = address(address);
                chain.send(targetNode);
                chain.setExpectedMin(target.min());
                chain.setExpectedMax(target.max());
                // The type hint comes from the first parameter, so annotated methods must take at
                // least one parameter.
                chain.setTypeHint(method.getParameterTypes()[0]);
            }
        }
    }
}
