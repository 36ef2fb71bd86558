package com.lorrero.ov.ngnms.domain.model;

import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

/**
 * Gives the {@link ModelUtil} that turns models into attribute maps and back.
 */
public final class ModelUtilProvider {

	private static final ModelUtil MODEL_UTIL = new ModelUtil();

	private ModelUtilProvider() {
	}

	public static ModelUtil getModelUtil() {
		return MODEL_UTIL;
	}

	/**
	 * Converts a model to the map of its fields and a map of fields to a model, the way the NG messages carry them
	 * (fields by name, ObjectIds as their hex string).
	 */
	public static class ModelUtil {

		private static final TypeReference<Map<String, Object>> MAP = new TypeReference<Map<String, Object>>() {
		};

		private final ObjectIdMapper mapper = new ObjectIdMapper();

		public Map<String, Object> toMap(Object model) {
			return mapper.convertValue(model, MAP);
		}

		public <T> T toObject(Map<String, Object> attributes, Class<T> modelClass) {
			return mapper.convertValue(attributes, modelClass);
		}
	}
}
