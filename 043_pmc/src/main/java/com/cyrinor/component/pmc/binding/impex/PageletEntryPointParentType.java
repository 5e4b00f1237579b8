/*
 * JAXB binding for the parent of a pagelet entry point, read and written as four optional XML
 * attributes through field access. The getters and setters only read and write the fields, so an
 * attribute missing from the XML leaves its field null.
 */
package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The parent of a pagelet entry point: its ID, domain and resource set, and the position among the parent's children.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletEntryPointParentType")
public class PageletEntryPointParentType {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "domain")
    protected String domain;
    /**
     * Boxed Double, so a missing position attribute stays null rather than 0.0. Callers must check
     * for null before they unbox it.
     */
    @XmlAttribute(name = "position")
    protected Double position;
    @XmlAttribute(name = "resource-set")
    protected String resourceSet;

    public String getId() {
        return id;
    }

    public void setId(final String value) {
        this.id = value;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String value) {
        this.domain = value;
    }

    public Double getPosition() {
        return position;
    }

    public void setPosition(final Double value) {
        this.position = value;
    }

    public String getResourceSet() {
        return resourceSet;
    }

    public void setResourceSet(final String value) {
        this.resourceSet = value;
    }

}
