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

    /**
     * Writes a value, already converted to the member's type, into the member.
     */
    protected abstract void write(Object value);

    @Override
    public void setValue(float[] values, boolean normalized) {
        write(convert(values[0]));
    }

    @Override
    public void setValue(int[] values) {
        write(convert(values[0]));
    }

    @Override
    public void setValue(boolean[] values) {
        write(convert(values[0]));
    }

    /**
     * Floats into whole numbers round, a boolean into a number gives 1 or 0, and a number into a
     * boolean is true from 0.5 up.
     */
    protected Object convert(Object value) {
        Type type = getType();
        double number = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).doubleValue();
        if (type == boolean.class || type == Boolean.class) {
            return number >= 0.5;
        } else if (type == int.class || type == Integer.class) {
            return (int) Math.round(number);
        } else if (type == long.class || type == Long.class) {
            return Math.round(number);
        } else if (type == double.class || type == Double.class) {
            return number;
        } else if (type == float.class || type == Float.class) {
            return (float) number;
        }
        return value;
    }
}
