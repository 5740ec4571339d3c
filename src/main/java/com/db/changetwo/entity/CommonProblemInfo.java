/*
 * Immutable pair of strings fixed at construction. The getters return the stored values unchanged,
 * and nothing here checks for null.
 */
package com.db.changetwo.entity;

/**
 * One FAQ entry: the question is the title, the answer the content.
 */
public class CommonProblemInfo {

    private String title;
    private String content;

    public CommonProblemInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
