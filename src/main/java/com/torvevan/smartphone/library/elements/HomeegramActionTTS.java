/*
 * Plain value holder for one text-to-speech action: seven fields that start at 0 or an empty
 * string, setters that store what they get without checks, and getDeepValueCopy, which assigns
 * every field into a new instance. Because the fields are only ints and immutable Strings, that
 * assignment already gives a copy that no later setter call on either side can affect.
 */
package com.torvevan.smartphone.library.elements;

/**
 * A text-to-speech action of a homeegram: the text is spoken in the target language after delay seconds.
 */
public class HomeegramActionTTS {

    private int actionTTSID = 0;
    private int homeegramID = 0;
    /**
     * Stored as given; this class neither sorts actions by it nor checks it against the other
     * actions of the homeegram.
     */
    private int order = 0;
    private String targetLanguage = "";
    private String sourceLanguage = "";
    private String text = "";
    /**
     * An int with default 0; this class does not reject negative values.
     */
    private int delay = 0;

    public int getActionTTSID() {
        return actionTTSID;
    }
    public void setActionTTSID(int actionTTSID) {
        this.actionTTSID = actionTTSID;
    }
    public void setHomeegramID(int homeegramID) {
        this.homeegramID = homeegramID;
    }
    public int getOrder() {
        return order;
    }
    public void setOrder(int order) {
        this.order = order;
    }
    public String getTargetLanguage() {
        return targetLanguage;
    }
    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }
    public String getSourceLanguage() {
        return sourceLanguage;
    }
    public void setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public int getDelay() {
        return delay;
    }
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Copies every field; lists are copied into new lists.
     */
    public HomeegramActionTTS getDeepValueCopy() {
        HomeegramActionTTS copy = new HomeegramActionTTS();
        copy.actionTTSID = this.actionTTSID;
        copy.homeegramID = this.homeegramID;
        copy.order = this.order;
        copy.targetLanguage = this.targetLanguage;
        copy.sourceLanguage = this.sourceLanguage;
        copy.text = this.text;
        copy.delay = this.delay;
        return copy;
    }
}
