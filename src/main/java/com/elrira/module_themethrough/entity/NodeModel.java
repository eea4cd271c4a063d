/*
 * Serializable tree node for a question. getValue and setValue hold the topic text, next to a
 * correct answer, a student answer, an id, a level and an ordered LinkedList of child nodes.
 */
package com.elrira.module_themethrough.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;

public class NodeModel implements Serializable {
    private String answer = "";
    private int level;
    private String id;
    private String topic;
    private String stAnswer;
    private LinkedList<NodeModel> children;

    /**
     * The argument becomes the topic returned by getValue, not the answer; answer starts as an
     * empty string.
     */
    public NodeModel(String answer) {
        this.topic = answer;
        children = new LinkedList<NodeModel>();
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentAnswer() {
        // Null and empty both come back as an empty string, so callers never receive null.
        if (TextUtils.isEmpty(stAnswer)){
            return "";
        }
        return stAnswer;
    }
    public void setStudentAnswer(String stAnswer) {
        this.stAnswer = stAnswer;
    }

    public String getValue() {
        return topic;
    }

    public void setValue(String v) {
        topic = v;
    }

    public LinkedList<NodeModel> getChildNodes() {
        // If children is null, a new empty list is returned but not stored, so adding to it
        // changes nothing.
        return children != null ? children : new LinkedList<>();
    }

    public void setChildNodes(LinkedList<NodeModel> childNodes) {
        children = childNodes;
    }
}
