/*
 * Plain holder for one question: the correct answer, a type string and the list of answer labels.
 * Fields start as empty strings and an empty list, and getAnswers returns the stored list itself,
 * so callers share it.
 */
package com.dalbenex.eyetests.test.visualacuity;

import java.util.ArrayList;

public final class Question {

    private String answer = "";
    private String type = "";
    private ArrayList<String> answers = new ArrayList<String>();

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public ArrayList<String> getAnswers() {
        return answers;
    }

    public void setAnswers(final ArrayList<String> answers) {
        this.answers = answers;
    }
}
