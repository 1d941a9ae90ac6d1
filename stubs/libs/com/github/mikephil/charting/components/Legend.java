/*
 * Stand-in for MPAndroidChart 3.x, which no registry serves here: the legend of a chart; its form NONE draws no legend marker.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
