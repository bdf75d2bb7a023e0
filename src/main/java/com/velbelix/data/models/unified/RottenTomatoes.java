/*
 * Holds critic and user scores, a critic image and a fresh flag, read from snake_case JSON keys
 * and exposed through getters.
 */
package com.velbelix.data.models.unified;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

public class RottenTomatoes extends GsonMappedWithToString implements Serializable {
	/**
	 * An absent rating key leaves the int at 0, which looks the same as a real zero score.
	 */
	@SerializedName("critic_rating")
	private int criticRating;
	@SerializedName("critic_image")
	private String criticImage;
	@SerializedName("user_rating")
	private int userRating;
	private boolean fresh;
	
	public int getCriticRating() { return criticRating; }
	/**
	 * The getter and field names differ: getImageURL returns the critic_image value.
	 */
	public String getImageURL() { return criticImage; }
	public int getUserRating() { return userRating; }
	public boolean isFresh() { return fresh; }
}
