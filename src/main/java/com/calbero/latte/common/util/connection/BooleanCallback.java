/*
 * Single-method callback delivering one Boolean result, such as connection state.
 */
package com.calbero.latte.common.util.connection;

public interface BooleanCallback {
    void onResult(Boolean result);
}
