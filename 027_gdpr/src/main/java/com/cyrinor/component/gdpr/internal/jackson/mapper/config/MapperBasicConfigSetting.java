package com.cyrinor.component.gdpr.internal.jackson.mapper.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.cyrinor.component.gdpr.internal.jackson.serilize.module.SerializerGDPRJacksonModule;

import java.util.function.Consumer;

/**
 * This class is being used to set the configurations for Jackson object mapper.
 *
 */
public class MapperBasicConfigSetting implements Consumer<ObjectMapper> {
	
	/**
	 * This method is being used to set the visibility of objects and if all object
	 * will be exported or not etc.
	 *
	 * @param objectMapper
	 *            The object mapper to be configured
	 *
	 */
	@Override
	public void accept(ObjectMapper objectMapper) {
		// Only public getters, setters and fields are detected, so private state is never
		// exported.
		objectMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.PUBLIC_ONLY);
		// Dates are written as ISO text rather than numeric timestamps.
		objectMapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
		// Beans with no visible properties are written as empty objects instead of failing.
		objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
		// This call replaces the NON_EMPTY inclusion set just above, so empty strings and
		// collections are written again, while null and absent values are still dropped.
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_ABSENT);
		objectMapper.registerModules(
				new SerializerGDPRJacksonModule());
	}
}
