/*
 * Kept at run time so that getAnnotation, as FieldTarget and MethodTarget call it, can read it;
 * min and max default to the range 0 to 1.
 */
package raltevik.remote;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public field or method for OscRemoteControl.autoRoute. An empty address means the path
 * plus the member name; min and max are the range the member expects.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Mod {
    String address() default "";
    float min() default 0;
    float max() default 1;
}
