package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * JAXB-bean class that represents a configuration parameter of a view context definition: its name, the
 * qualified name of its definition and its value. (Written for the stand-in build from its uses in
 * ViewContextPreparer.)
 */
public class ConfigurationParameter {
    private String name;
    private String definitionName;
    private String value;

    /**
     * The required flags act only with schema validation; without it a missing attribute stays
     * null.
     */
    @XmlAttribute(required = true)
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The XML attribute is named "definition", not "definitionName".
     */
    @XmlAttribute(required = true, name = "definition")
    public String getDefinitionName() {
        return this.definitionName;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    /**
     * The value is a single string attribute, not element content.
     */
    @XmlAttribute(required = true)
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
