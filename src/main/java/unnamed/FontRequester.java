/*
 * Extends Requester with setters for a callback and a listener, binding a listener to a value, and
 * dispatching values.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface FontRequester extends Requester {
    void setCallback(ContextElement2 callback);

    void setListener(Function1 listener);

    TaggedValue attach(Function1 listener, Object value);

    void dispatch(Object value);
}
