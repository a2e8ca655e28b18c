/*
 * Multiple-choice question that keeps the student's picks as a list of distinct strings. The list
 * is filled from JSON or from a string of single-character labels. It is read back as JSON, as a
 * concatenated string or as a string joined with a sign.
 */
package elearning.entity;

import android.text.TextUtils;

import elearning.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseMultiQuestion extends BaseChooseQuestion {
	public List<String> studentAnswers = new ArrayList<String>();

	public void setStudentAnswer(JSONArray studentAnswerList){
		try {
			for(int i=0;i<studentAnswerList.length();i++){
				String answer = studentAnswerList.getString(i);
				// Duplicates are dropped; a JSONException stops the loop but keeps the entries
				// already added.
				if(!studentAnswers.contains(answer)){
					studentAnswers.add(answer);
				}
			}
		} catch (JSONException e) {
		}
	}

	public JSONArray getStudentAnswerCacheJsonArray(){
		JSONArray answers = new JSONArray();
		for(String answer: studentAnswers){
			answers.put(answer);
		}
		return answers;
	}
	
	public String getStudentAnswerCacheString(){
		String answers = "";
		for(String answer: studentAnswers){
			answers = answers + answer;
		}
		return answers;
	}

	public String getStudentAnswerCacheStringWithSign(String sign){
		String answers = "";
		for(int i=0;i<studentAnswers.size();i++){
			if(i==0){
				// Entries equal to "," are skipped, so ["A", ",", "C"] with sign "|" gives "A|C".
				if(studentAnswers.get(0).equals(",")){
					answers="";
				}else{
					answers = studentAnswers.get(0);
				}

			}else{
				if(!studentAnswers.get(i).equals(",")){
					answers = answers.isEmpty() ? studentAnswers.get(i) : answers+sign+ studentAnswers.get(i);
				}
			}
		}
		return answers;
	}

	public void setStudentAnswerWithSign(String answer,String sign){
		if(sign!=null){
			// Each remaining character becomes one entry, e.g. "A,B,A" with sign "," gives A and
			// B.
			answer = answer.replace(sign,"");
		}
		for(int i = 0; i < answer.length(); i++){
			String ansChar = new StringBuilder().append(answer.charAt(i)).toString();
			if(!studentAnswers.contains(ansChar)){
				studentAnswers.add(ansChar);
			}
		}
	}
	
	public void setStudentAnswer(String answer){
		// No separator is removed, so every character, commas included, is added.
		setStudentAnswerWithSign(answer,null);
	}

	public boolean isRight() {
		if(TextUtils.isEmpty(correctAnswer) || ListUtil.isEmpty(studentAnswers))
			return false;
		// A match needs one pick per correct-answer character and every pick inside correctAnswer,
		// e.g. "AC" matches [C, A] but not [A].
		if (correctAnswer.length() != studentAnswers.size())
			return false;
		for (String answer : studentAnswers) {
			if(!correctAnswer.contains(answer))
				return false;
		}
		return true;
	}
}
