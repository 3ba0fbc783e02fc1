/*
 * Wraps one AniDatabase story definition and forwards the title, question, image URL and body
 * getters to it; init is called once from the constructor.
 */
package com.gallario.storybook;

public class AniSDatabase {

	private AniDatabase mDesign;

	public AniSDatabase(AniDatabase design) {
		this.mDesign = design;
		init();
	}

	public void init() {
	}

	public String getTitle() {
		return mDesign.getTitle();
	}

	public String getQuestion() {
		return mDesign.getQuestion();
	}

	public String getImageURL() {
		return mDesign.getImageURL();
	}
	
	public String getBody() {
		return mDesign.getBody();
	}
	
	
}
