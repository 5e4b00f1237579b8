package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB-bean class that represents the definition of a view context to create: its ID, the qualified name of its
 * definition, its configuration parameters and its localized display names and descriptions. (Written for the
 * stand-in build from its uses in ViewContextPreparer.)
 */
public class ViewContextDefinition {
    private String id;
    private String definition;
    /**
     * Unlike the two lists below, this one has no initial value.
     */
    private List<ConfigurationParameter> configurationParameter;
    /**
     * Starts empty, so a definition without display names yields an empty list, not null, unless
     * the setter passes null.
     */
    private List<DisplayName> displayName = new ArrayList<>();
    /**
     * Starts empty, so a definition without descriptions yields an empty list, not null.
     */
    private List<Description> description = new ArrayList<>();

    @XmlAttribute(required = true)
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlAttribute(required = true)
    public String getDefinition() {
        return this.definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    /** Stays null when the XML has no configuration parameter. */
    @XmlElement(name = "configuration-parameter")
    public List<ConfigurationParameter> getConfigurationParameter() {
        return this.configurationParameter;
    }

    public void setConfigurationParameter(List<ConfigurationParameter> configurationParameter) {
        this.configurationParameter = configurationParameter;
    }

    /**
     * Each display name is its own "display-name" element directly under the definition, with no
     * wrapper element.
     */
    @XmlElement(name = "display-name")
    public List<DisplayName> getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(List<DisplayName> displayName) {
        this.displayName = displayName;
    }

    @XmlElement(name = "description")
    public List<Description> getDescription() {
        return this.description;
    }

    public void setDescription(List<Description> description) {
        this.description = description;
    }
}
