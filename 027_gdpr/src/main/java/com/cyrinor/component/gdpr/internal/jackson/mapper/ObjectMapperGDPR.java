package com.cyrinor.component.gdpr.internal.jackson.mapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyrinor.component.gdpr.internal.jackson.serilize.filter.PropertyFilterGDPRImpl;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * This class creates instance for {@link ObjectMapper}, filter instance and
 * object to be serialised
 *
 */
public class ObjectMapperGDPR {
	
	/**
	 * {@link ObjectMapper} instance shall be used to map json from
	 * java and vice versa. It is injected with the name "JacksonObjectMapperGDPR".
	 */
	@Inject
	@Named("JacksonObjectMapperGDPR")
	private ObjectMapper objectMapper;
	
	/**
	 * The filter is injected, not created here, so its ignore list comes from the filter provider
	 * binding.
	 */
	@Inject
	PropertyFilterGDPRImpl propertyFilterGDPRImpl;

	private Object serilizeObject;
	
	private static ObjectMapperGDPR objectMapperGDPR;
	
	/**
	 * Private constructor to implements singleton pattern
	 * 
	 *
	 */
	private ObjectMapperGDPR() {
		
	}
	
	/**
	 * Method is used to get byte of serialized object. It creates a writer
	 * using the filter provider of the GDPR property filter.
	 *
	 * @param value
	 *            The object to be serialised
	 *
	 * @return byte of serialised object
	 * @throws JsonProcessingException
	 */
	public byte[] writeValueAsBytes(Object value) throws JsonProcessingException {
		// The last value written is kept in a shared field and replaced on every call, so
		// getSerilizeObject returns only the most recent value.
		serilizeObject = value;
		// A new writer is built on each call with the "GDPR" filter attached, which leaves the
		// shared ObjectMapper's own configuration untouched.
		return objectMapper.writer(propertyFilterGDPRImpl.getFilterProvider()).writeValueAsBytes(value);
	}
	
	/**
	 * Returns the serialised object.
	 *
	 * @return object serialised object.
	 *
	 */
	public Object getSerilizeObject() {
		return serilizeObject;
	}
	
	/**
	 * Method is used to create instance of class implementing singleton pattern.
	 * 
	 * @return the instance of object mapper GDPR
	 *
	 */
	public static ObjectMapperGDPR getInstance() {
		// The lazy check is not synchronised, and an instance made here gets no field injection,
		// so both mappers stay null.
		if (objectMapperGDPR == null) {
			objectMapperGDPR = new ObjectMapperGDPR();
		}
		return objectMapperGDPR;
	}
}
