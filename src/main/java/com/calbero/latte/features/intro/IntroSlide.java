package com.calbero.latte.features.intro;

/**
 * Data for one intro slide. imageRes is a drawable resource id; title and description are display
 * text.
 */
public class IntroSlide {
    public int imageRes;
    public String title;
    public String description;
}
