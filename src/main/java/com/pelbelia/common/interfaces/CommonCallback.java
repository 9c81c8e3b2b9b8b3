/*
 * A single-method callback that hands one result value back to the caller.
 */
package com.pelbelia.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
