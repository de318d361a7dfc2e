package com.minonix.svui_plugin.bean;

/** Stand-in for the speech SDK's evaluation result (the SDK is not served). */
public class SimpleResultBean {
    private String text;
    private int score;

    public SimpleResultBean(String text, int score) {
        this.text = text;
        this.score = score;
    }
}
