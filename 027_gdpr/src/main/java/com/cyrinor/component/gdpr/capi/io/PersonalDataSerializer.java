package com.cyrinor.component.gdpr.capi.io;

import com.cyrinor.component.gdpr.capi.PersonalInformationRO;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Defines methods needed for serialization of exported personal data.
 */
public interface PersonalDataSerializer
{
    /**
     * Serializes the given map as needed.
     * 
     * @param exportElements
     *            Map with labeled lists of {@link PersonalInformationRO} to be serialized.
     * @return Map of labels and resulting stream of data as {@link InputStream}.
     */
    Map<String, InputStream> serialize(Map<String, List<PersonalInformationRO>> exportElements);
}
