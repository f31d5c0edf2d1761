/*
 * Holds one colour-blindness question as a plain mutable record: its answer texts, a symbol, an
 * image and a type string. Each setter stores the reference it is given, so a list passed to
 * setAnswers stays shared with the caller, and getAnswers returns that same list.
 */
package com.dalbenex.eyetests.test.colorblindness;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class BlindnessQuestion {
    private ArrayList<String> answers = new ArrayList<String>();
    private String symbol = "";
    /**
     * Stays null until setImage is called, while the string fields start empty.
     */
    private Drawable image = null;
    private String type = "";

    /**
     * Getters/setters
     * */
    public final ArrayList<String> getAnswers(){
        return answers;
    }
    public final void setImage(Drawable img) {this.image = img;}
    public final void setSymbol(String sym) {this.symbol = sym;}
    public final void setAnswers(ArrayList<String> ans) {this.answers = ans;}
    public final String getSymbol(){
        return symbol;
    }
    public final void setType(String type) {this.type = type;}
    public final Drawable getImage(){
        return image;
    }
    public final String getType(){
        return type;
    }
}
