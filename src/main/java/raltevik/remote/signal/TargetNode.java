package raltevik.remote.signal;

import java.lang.reflect.Type;

import raltevik.remote.Mod;

/**
 * End of a chain: subclasses report the member they write and its current value.
 */
public abstract class TargetNode extends Node {
    public abstract Type getType();
    public abstract String getName();
    public abstract Mod getModAnnotation();
    public abstract Object getValue();
}
