/*
 * Calls one method of one object by reflection with each delivered value. getType reports the
 * first parameter's type, so the method must take at least one parameter.
 */
package raltevik.remote.signal;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import raltevik.remote.Mod;

/**
 * End of a chain that calls a method of an object with each value.
 */
public class MethodTarget extends TargetNode {
    private Object object;
    private Method method;
    private Object lastValue;

    public MethodTarget(Object object, Method method) {
        this.object = object;
        this.method = method;
    }

    @Override
    protected void write(Object value) {
        try {
            method.invoke(object, value);
            // lastValue is stored only after invoke returns. A call that throws leaves getValue at
            // the previous value, which is null before the first successful call.
            lastValue = value;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    public Type getType() {
        return method.getParameterTypes()[0];
    }

    public String getName() {
        return method.getName();
    }

    public Mod getModAnnotation() {
        return method.getAnnotation(Mod.class);
    }

    /**
     * The last value passed to the method.
     */
    public Object getValue() {
        return lastValue;
    }
}
