/*
 * Immutable pair of a question and its detail text, set once in the constructor with no setters.
 */
package com.lantarel.mediterranean.entities;

public class RecipeModal {

	private String questions;
	private String ques_details;

	public RecipeModal(String questions, String ques_details) {
		this.questions = questions;
		this.ques_details = ques_details;
	}

	public String getQuestions() { return questions; }
	public String getQues_details() { return ques_details; }
}
