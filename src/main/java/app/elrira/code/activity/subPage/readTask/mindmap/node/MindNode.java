/*
 * Models one node of a mind-map tree: topic text, id, level, a correct answer and a student
 * answer, plus an ordered list of child nodes that builds the tree recursively. Because it
 * implements Serializable and the children are MindNodes in a LinkedList, serializing a node also
 * serializes its whole subtree.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.node;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;

public class MindNode implements Serializable {

    private String id;

    private String topic;

    private int level; //节点级别，1级，2级等

    /**
     * Starts as an empty string, so getAnswer returns "" until it is set; setAnswer(null) makes it
     * null.
     */
    private String answer = ""; //正确答案

    private String studentAnswer; //学生作答答案

    private LinkedList<MindNode> children;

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
        // Both null and empty come back as "", so this getter never returns null.
        if (TextUtils.isEmpty(studentAnswer)) {
            return "";
        }
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public MindNode(String topic) {
        this.topic = topic;
        // The constructor always creates an empty list, so children is null only after
        // setChildNodes(null).
        children = new LinkedList<MindNode>();
    }

    /**
     * 获取topic.
     *
     * @return topic
     */
    public String getValue() {
        return this.topic;
    }

    /**
     * 设置topic.
     *
     * @param topic
     */
    public void setValue(String topic) {
        this.topic = topic;
    }

    /**
     * 取出孩子節點.
     *
     * @return children
     */
    public LinkedList<MindNode> getChildNodes() {
        // When children is null, a new list is returned on each call, so nodes added to that list
        // are not kept on this node.
        if (this.children != null) {
            return this.children;
        } else {
            return new LinkedList<MindNode>();
        }

    }

    public void setChildNodes(LinkedList<MindNode> children) {
        // Stores the given list itself, not a copy, so later changes to that list show through
        // getChildNodes.
        this.children = children;
    }


}
