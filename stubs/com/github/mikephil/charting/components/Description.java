// Stand-in for MPAndroidChart (not served here): the description text a chart may draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * The text starts empty here, whereas MPAndroidChart's default is "Description Label".
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
