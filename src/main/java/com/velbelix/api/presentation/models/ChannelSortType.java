/*
 * Maps readable sort labels to sort constants. A static lookup is built from each constant's label
 * when the enum loads, so sortTypeForName can turn a label back into its constant. A null or
 * unknown label gives NOT_SET.
 */
package com.velbelix.api.presentation.models;

import java.util.HashMap;
import java.util.Map;

public enum ChannelSortType {

	NOT_SET("No Sort Set"),
	NETWORK("Network A-Z"),
	CHANNEL_NUMBER("Channel Number"),
	SHOW("Title A-Z");


	private static Map<String, ChannelSortType> map = new HashMap<>();

	static {
		for (ChannelSortType legEnum : ChannelSortType.values()) {
			map.put(legEnum.name, legEnum);
		}
	}

	private String name;

	ChannelSortType(String name) {
		this.name = name;
	}

	public static ChannelSortType sortTypeForName(String name) {
		if (name == null) {
			return NOT_SET;
		}

		ChannelSortType value = map.get(name);
		if (value == null) {
			value = NOT_SET;
		}

		return value;
	}

	public String getName() {
		return this.name;
	}
}
