package com.cyrinor.component.gdpr.internal.jackson.mapper.provider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Provider;
import com.google.inject.name.Named;

import java.util.Set;
import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * This class provides the configured instance of {@link ObjectMapper}.
 *
 */
public class JacksonObjectMapperProvider implements Provider<ObjectMapper> {
	
	@Inject
	@Named("JacksonObjectMapperNative")
	private ObjectMapper objectMapper;
	
	@Inject
	@Named("JacksonMapperGDPRConfiguration")
	private Set<Consumer<ObjectMapper>> configurations;
	
	/**
	 * This method configure {@link ObjectMapper} instance using its configurations.
	 *
	 * @return configured object mapper instance
	 *
	 */
	@Override
	public ObjectMapper get() {
		// Every configuration is applied again on each get() to the same injected mapper, so each
		// configuration must be safe to run more than once.
		configurations.forEach(configuration -> configuration.accept(objectMapper));
		return objectMapper;
	}

}
