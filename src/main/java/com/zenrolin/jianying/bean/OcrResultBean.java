/*
 * Gson fills this from the OCR service's JSON; the JSON key words_result maps to wordsResult.
 */
package com.zenrolin.jianying.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Baidu OCR's answer: the lines of text read. */
public class OcrResultBean {
    @SerializedName("words_result")
    private List<Words> wordsResult;

    public List<Words> getWordsResult() {
        return wordsResult;
    }

    /**
     * One line of recognised text.
     */
    public static class Words {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
