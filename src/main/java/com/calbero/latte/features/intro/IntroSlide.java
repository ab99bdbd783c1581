/*
 * Serializable data for one intro page: drawable id, title and description.
 */
package com.calbero.latte.features.intro;

import java.io.Serializable;

public class IntroSlide implements Serializable {
    public int imageRes;
    public String title;
    public String description;
}
