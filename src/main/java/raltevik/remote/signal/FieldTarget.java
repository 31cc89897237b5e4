/*
 * Writes each value a chain delivers into one field of one object by reflection, and reports the
 * field's type, name, Mod annotation and current value.
 */
package raltevik.remote.signal;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import raltevik.remote.Mod;

/**
 * End of a chain that writes each value into a field of an object.
 */
public class FieldTarget extends TargetNode {
    private Object object;
    private Field field;

    public FieldTarget(Object object, Field field) {
        this.object = object;
        this.field = field;
    }

    @Override
    protected void write(Object value) {
        try {
            // An access failure is only printed; the value is dropped and the field keeps its old
            // value.
            field.set(object, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Type getType() {
        return field.getType();
    }

    public String getName() {
        return field.getName();
    }

    public Mod getModAnnotation() {
        return field.getAnnotation(Mod.class);
    }

    public Object getValue() {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
