package raltevik.remote.signal;

import java.util.Arrays;

/**
 * Performs no logic; can be tacked on to the end of a chain to view the results
 */
public class Print extends Node {

    /**
     * Print all values
     *
     * @param values Array of floats
     */
    @Override
    public void setValue(float[] values, boolean normalized) {
        // Values pass downstream unchanged, so Print can sit anywhere in a chain, not only at its
        // end.
        System.out.println("float = " + Arrays.toString(values));
        setDownstream(values, normalized);
    }

    /**
     * @param values Array of ints
     */
    @Override
    public void setValue(int[] values) {
        System.out.println("int = " + Arrays.toString(values));
        setDownstream(values);
    }

    /**
     * @param values Array of booleans
     */
    @Override
    public void setValue(boolean[] values) {
        System.out.println("boolean = " + Arrays.toString(values));
        setDownstream(values);
    }

}
