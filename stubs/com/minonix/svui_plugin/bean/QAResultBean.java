package com.minonix.svui_plugin.bean;

/** Stand-in for the speech SDK's QA result (the SDK is not served). */
public class QAResultBean {
    private int lessonId;
    private String dialogId;
    private String answer;

    public QAResultBean(int lessonId, String dialogId, String answer) {
        this.lessonId = lessonId;
        this.dialogId = dialogId;
        this.answer = answer;
    }
}
