package com.cyrinor.component.gdpr.capi;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.SortedMap;

/**
 * Represents the personal information stored in different PersonalDataProvider implementations.
 */
@JsonFilter("GDPR")
public class PersonalInformationRO
{
    private final String name;
    private final SortedMap<String, Object> content;

    /**
     * Constructor.
     *
     * @param name
     *            Name of the PersonalInformationRO object.
     * @param content
     *            Contains the personal information as SortedMap.
     */
    public PersonalInformationRO(String name, SortedMap<String, Object> content)
    {
        // The "GDPR" JSON filter on this class lets the serializer pick which content keys are
        // written.
        super();
        this.name = name;
        this.content = content;
    }

    /**
     * Returns the name of the PersonalInformationRO object.
     *
     * @return name of the object.
     */
    @JsonIgnore
    public String getName()
    {
        return this.name;
    }

    /**
     * Returns the content with the personal information.
     *
     * @return the content.
     */
    @JsonAnyGetter
    public SortedMap<String, Object> getContent()
    {
        // The map passed to the constructor is returned as it is, so changes made through it also
        // change what gets serialized.
        return this.content;
    }
}
