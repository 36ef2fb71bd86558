/*
 * Jackson mapper that is fully configured in its constructor, so every instance is ready once
 * built; DataPondRole and DataPondUser each keep one as a static mapper. Properties are found only
 * through fields, whatever their visibility. Input is read leniently, and a registered module
 * turns ObjectId values into JSON strings and back.
 */
package com.lorrero.ov.ngnms.messaging.util.json;

import java.io.IOException;

import org.bson.types.ObjectId;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

/**
 * Jackson mapper of the message bodies: beans are (de)serialized by their fields (not their getters/setters),
 * unknown properties and empty beans are accepted, and MongoDB ObjectIds are written as their hex string.
 */
public class ObjectIdMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	public ObjectIdMapper() {
		setVisibility(PropertyAccessor.FIELD, Visibility.ANY);
		// With getters, is-getters and setters hidden, computed accessor methods are not written
		// out as properties, and a field without accessors still round-trips.
		setVisibility(PropertyAccessor.GETTER, Visibility.NONE);
		setVisibility(PropertyAccessor.IS_GETTER, Visibility.NONE);
		setVisibility(PropertyAccessor.SETTER, Visibility.NONE);
		// Extra JSON properties with no matching field are skipped instead of failing the whole
		// read.
		configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// A bean with no serializable fields is written as {} rather than raising an error.
		configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		SimpleModule module = new SimpleModule("ObjectIdModule");
		module.addSerializer(ObjectId.class, ToStringSerializer.instance);
		// Jackson hands _deserialize the JSON string, and the ObjectId constructor parses it. Text
		// that is not a valid id makes that constructor throw.
		module.addDeserializer(ObjectId.class, new FromStringDeserializer<ObjectId>(ObjectId.class) {
			private static final long serialVersionUID = 1L;

			@Override
			protected ObjectId _deserialize(String value, DeserializationContext ctxt) throws IOException {
				return new ObjectId(value);
			}
		});
		// Registered last, after the visibility and feature settings; the module's ObjectId
		// serializer and deserializer apply only once it is registered.
		registerModule(module);
	}
}
