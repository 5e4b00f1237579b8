package com.cyrinor.component.gdpr.internal.io;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.cyrinor.component.gdpr.capi.PersonalInformationRO;
import com.cyrinor.component.gdpr.capi.io.PersonalDataSerializer;
import com.cyrinor.component.gdpr.internal.jackson.mapper.ObjectMapperGDPR;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * This class is responsible for serialise the personalized data to JSON file
 *
 */
public class PersonalDataJsonSerializerImpl implements PersonalDataSerializer {
	
	private static final String FILE_EXTENSION = "json";
	
	@Inject
	private ObjectMapperGDPR objectMapper;
	
	/**
	 * The method is used to serialise the personalized data (predefined data and table data) to JSON file
	 * 
	 * @param personalData
	 * 			Personalized data (predefined data and table data)
	 * @return  Serialiased file data of serialised data (predefined data and table data)
	 */
	@Override
	public Map<String, InputStream> serialize(Map<String, List<PersonalInformationRO>> personalData) {

		// Each entity name becomes one entry, so "BASKET" maps to "BASKET.json"; an empty input
		// map gives an empty result.
		Map<String, InputStream> serializedPersonalData = new ConcurrentHashMap<>();

		 personalData.keySet().forEach(entityName -> {
			byte[] entryBytes = null;
			try {
				// Serialising through the GDPR mapper applies the property filter, so ignored
				// columns are left out of the JSON.
				entryBytes = objectMapper.writeValueAsBytes(personalData.get(entityName));
			} catch (JsonProcessingException e) {
				// The first entity that fails to serialise stops the whole run, and any entries
				// already built are discarded.
				throw new IllegalArgumentException("Could not transform RO to JSON", e);
			}
			serializedPersonalData.put(entityName + "." + FILE_EXTENSION, new ByteArrayInputStream(entryBytes));
		});

		return serializedPersonalData;
	}
}
