/*
 * Contract for objects advanced by a float time step on each update call.
 */
package raltevik.remote.signal;

public interface Updateable {
    public void update(float deltaSeconds);
}
