package com.cyrinor.component.pmc.internal.migration.viewcontext.configuration;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * JAXB-bean class that represents a localized display name of a view context definition: the text is the element's
 * content, the locale its attribute. (Written for the stand-in build from its uses in ViewContextPreparer.)
 */
public class DisplayName {
    private String content;
    private String locale;

    /**
     * The element's text becomes the content, so the element can have no child elements.
     */
    @XmlValue
    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Without validation a missing locale stays null.
     */
    @XmlAttribute(required = true)
    public String getLocale() {
        return this.locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
