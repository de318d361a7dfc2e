/*
 * Extends the inherited id with the text, language, manual flag and frame delay of an oral
 * evaluation request, each readable through a getter only.
 */
package com.minonix.svuiforunity.bean;

public class OralParamsBean extends BaseParamsBean {
    private String text;
    private String language;
    private boolean isManual;
    private int delayFrame;

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isManual() {
        return isManual;
    }

    public int getDelayFrame() {
        return delayFrame;
    }
}
