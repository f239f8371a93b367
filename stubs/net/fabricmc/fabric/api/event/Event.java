// Stand-in for Fabric API's Event.
package net.fabricmc.fabric.api.event;

import java.util.*;
import java.util.function.Function;

/**
 * Has no event phases, unlike Fabric's Event.
 */
public final class Event<T> {
    private final List<T> callbacks = new ArrayList<>();
    private final T invoker;
    public Event(Function<List<T>, T> invokerFactory) { invoker = invokerFactory.apply(callbacks); }
    public void register(T callback) { callbacks.add(callback); }
    public T invoker() { return invoker; }
}
