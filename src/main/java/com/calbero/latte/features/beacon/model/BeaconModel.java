/*
 * Plain holder for one beacon's Major and Minor values as strings.
 */
package com.calbero.latte.features.beacon.model;

public class BeaconModel {
    public String Major;
    public String Minor;
}
