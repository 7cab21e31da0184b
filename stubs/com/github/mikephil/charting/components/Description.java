// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Description: the text the
// chart draws in its lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public String mText = "Description Label";

    public String getText() {
        return mText;
    }
}
