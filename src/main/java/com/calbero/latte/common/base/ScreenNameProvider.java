/*
 * Supplies the analytics screen name; returning null turns off screen tracking for that screen.
 */
package com.calbero.latte.common.base;

public interface ScreenNameProvider {

    String getScreenName();
}
