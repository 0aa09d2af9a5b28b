/*
 * Read-only holder for one FAQ entry: the constructor stores subject, text, answered flag, answer
 * and date, and with private fields and no setters these never change afterwards.
 */
package com.zendenor.japansubway.demo;

public class FaqDemo {
	private String subject;
	private String text;
	private String is_answered;
	private String answer;
	private String regdate;

	/**
	 * The answered flag is kept as a String, not a boolean.
	 */
	public FaqDemo(String inSubject, String inText, String inIs_answered,
			String inAnswer, String inRegdate) {
		subject = inSubject;
		text = inText;
		is_answered = inIs_answered;
		answer = inAnswer;
		regdate = inRegdate;
	}
	
	public String getSubject(){
		return subject;
	}
	
	public String getText(){
		return text;
	}
	
	public String getIs_answered(){
		return is_answered;
	}
	
	public String getAnswer(){
		return answer;
	}
	
	public String getRegdate(){
		return regdate;
	}
}
