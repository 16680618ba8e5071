/*
 * Supplies a value on demand; ClickGuard asks one whether a click may run.
 */
package com.solnero.fastidphoto.base.ui.throttle;

public interface Supplier<T> {
    T get();
}
