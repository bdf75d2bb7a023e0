/*
 * Describes one credited person: name, character, an id, a free-text actor type and a role enum.
 * All fields start null and have getters only, so deserialization fills them.
 */
package com.velbelix.data.models.unified;

import com.google.gson.annotations.SerializedName;
import com.velbelix.data.gson.GsonMappedWithToString;

import java.io.Serializable;

public class UnifiedCrew extends GsonMappedWithToString implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String name = null;
	private String character = null;
	private String tmsPersonId = null; 
	private UnifiedCrewRoleType role = null;
	private String actorType = null;
	
	public String getActorType() { return actorType; }
	public String getCharacter() { return character; }
	public String getName() { return name; }
	public UnifiedCrewRoleType getRole() { return role; }
	public String getTmsPersonId() { return tmsPersonId; }

	/**
	 * Roles map from the lowercase JSON strings given in the annotations. Under Gson's default
	 * enum handling, any other string leaves role null.
	 */
	public enum UnifiedCrewRoleType {
		@SerializedName("actor")
		ACTOR,
		@SerializedName("director")
		DIRECTOR,
		@SerializedName("writer")
		WRITER;
	}
}
