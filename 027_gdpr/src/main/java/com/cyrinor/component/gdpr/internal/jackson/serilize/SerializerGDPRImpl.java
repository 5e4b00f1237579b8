/*
 * Writes Boolean, String and Number values to JSON as themselves and replaces any other value, for
 * example a date, a list or a nested object, with the fixed string "..".
 */
package com.cyrinor.component.gdpr.internal.jackson.serilize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * This class overrides the method of {@link JsonSerializer}
 * 
 *
 */
public class SerializerGDPRImpl extends JsonSerializer<Object> {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void serialize(Object value, JsonGenerator jgen, SerializerProvider serializers)
			throws IOException, JsonProcessingException {
		if(value instanceof Boolean || value instanceof String || value instanceof Number) {
			jgen.writeObject(value);
		} else {
			// Only the three scalar types are written in full, so nested structures are never
			// walked by this method.
			jgen.writeString("..");
		}
	}
}
