package com.valsator.translator.mode;

import java.io.Serializable;

/**
 * One translation: both language codes, both texts, the favourite flag (0 or 1) and the time it
 * was made.
 */
public class WordTranslate implements Serializable {
    private int id;
    private String srcLanguage;
    private String tarLanguage;
    private String inputText;
    private String outputText;
    private int favorite;
    private long time;

    public WordTranslate() {
    }

    public WordTranslate(String srcLanguage, String tarLanguage, String inputText, String outputText) {
        this.srcLanguage = srcLanguage;
        this.tarLanguage = tarLanguage;
        this.inputText = inputText;
        this.outputText = outputText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    public String getTarLanguage() {
        return tarLanguage;
    }

    public void setTarLanguage(String tarLanguage) {
        this.tarLanguage = tarLanguage;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getOutputText() {
        return outputText;
    }

    public void setOutputText(String outputText) {
        this.outputText = outputText;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
