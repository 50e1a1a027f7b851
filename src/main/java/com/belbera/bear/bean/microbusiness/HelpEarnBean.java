/*
 * Holds one question entry as a BaseModel subclass: id, question text, image, answer, type, sort
 * key, time text and status, each with a plain getter and setter.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class HelpEarnBean extends BaseModel {
	private int CalId;

	private String Question;
	
	private String Img;

	/**
	 * Stored as an int, unlike the String question, so it holds a numeric value rather than answer
	 * text.
	 */
	private int Answer;

	private int Type;

	private int Sort;

	private String Time;

	private int Status;
	
	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public int getCalId() {
		return CalId;
	}

	public void setCalId(int calId) {
		CalId = calId;
	}

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public int getAnswer() {
		return Answer;
	}

	public void setAnswer(int answer) {
		Answer = answer;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

}
