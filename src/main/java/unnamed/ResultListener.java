/*
 * A callback through which a component reports a string result, passing itself as the source.
 */
package unnamed;

public interface ResultListener {

    void onResult(BaseComponent source, String result);
}
