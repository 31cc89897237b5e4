/*
 * Reuses a caller's array when its length already matches; otherwise it allocates a fresh
 * zero-filled one. Buffers are therefore reallocated only when the required length changes, and
 * old contents are never copied.
 */
package raltevik.remote.signal;

public class Utils {
    public static float[] initFloats(float[] previous, int lengthRequired) {
        if (previous != null && previous.length == lengthRequired) {
            return previous;
        }
        return new float[lengthRequired];
    }

    public static int[] initInts(int[] previous, int lengthRequired) {
        if (previous != null && previous.length == lengthRequired) {
            return previous;
        }
        return new int[lengthRequired];
    }

    public static boolean[] initBooleans(boolean[] previous, int lengthRequired) {
        if (previous != null && previous.length == lengthRequired) {
            return previous;
        }
        return new boolean[lengthRequired];
    }
}
