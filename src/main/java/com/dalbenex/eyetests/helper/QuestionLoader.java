/*
 * Reads questions.json from assets and parses its "questions" array into Question objects. Only
 * entries whose "type" matches the requested type, ignoring case, are kept, and each gets its
 * options in shuffled order. Both methods have identical bodies, so they behave the same for the
 * same input. Any read or parse error stops loading silently and returns the questions built so
 * far, which may be an empty list.
 */
package com.dalbenex.eyetests.helper;

import android.content.Context;

import com.dalbenex.eyetests.test.visualacuity.Question;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionLoader {

	public static ArrayList<Question> loadQuestions(Context context, String type){
		final ArrayList<Question> questions = new ArrayList<Question>();
		try {
			final InputStream stream = context.getAssets().open("questions.json");
			// Decodes the asset as UTF-8 with a reader buffer of 8 characters.
			final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF8"), 8);
			String oneLine;
			StringBuilder total = new StringBuilder();
			while ((oneLine = reader.readLine()) != null) {
				// Lines are joined back together with newlines so that the whole file becomes one
				// JSON string.
				total.append(oneLine + "\n");
			}
			stream.close();
			final String result = total.toString();
			JSONObject obj = new JSONObject(result);

			JSONArray array = obj.getJSONArray("questions");
			for(int i=0;i<array.length();i++){
				final Question question = new Question();
				JSONObject objc = (JSONObject) array.get(i);
				// A stored type "ABC" matches a request for "abc", and the question keeps the
				// stored spelling.
				if(objc.get("type").toString().equalsIgnoreCase(type)){
					question.setType(objc.get("type").toString());
					question.setAnswer(objc.get("answer").toString());
					final ArrayList<String> answers = new ArrayList<String>();
					final JSONArray options = objc.getJSONArray("options");
					for(int j=0;j<options.length();j++){
						answers.add(options.get(j).toString());
					}
					// The option order changes on every load. The correct answer is kept as a
					// separate string, so checking it does not depend on its position.
					Collections.shuffle(answers);
					question.setAnswers(answers);
					questions.add(question);
				}
			}
		} catch (final Exception e) {
		}
		return questions;
	}

	public static ArrayList<Question> loadQuestionsCopy(Context context, String type){
		final ArrayList<Question> questions = new ArrayList<Question>();
		try {
			final InputStream stream = context.getAssets().open("questions.json");
			final BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF8"), 8);
			String oneLine;
			StringBuilder total = new StringBuilder();
			while ((oneLine = reader.readLine()) != null) {
				total.append(oneLine + "\n");
			}
			stream.close();
			final String result = total.toString();
			JSONObject obj = new JSONObject(result);

			JSONArray array = obj.getJSONArray("questions");
			for(int i=0;i<array.length();i++){
				final Question question = new Question();
				JSONObject objc = (JSONObject) array.get(i);
				if(objc.get("type").toString().equalsIgnoreCase(type)){
					question.setType(objc.get("type").toString());
					question.setAnswer(objc.get("answer").toString());
					final ArrayList<String> answers = new ArrayList<String>();
					final JSONArray options = objc.getJSONArray("options");
					for(int j=0;j<options.length();j++){
						answers.add(options.get(j).toString());
					}
					Collections.shuffle(answers);
					question.setAnswers(answers);
					questions.add(question);
				}
			}
		} catch (final Exception e) {
		}
		return questions;
	}
}
