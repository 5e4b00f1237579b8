/*
 * JAXB binding for the parent of a pagelet, mapped onto the optional XML attributes id and domain.
 * The accessors only read and write the fields, so an attribute absent from the XML leaves its
 * field null.
 */
package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The parent (template) of a pagelet: its ID and domain.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletParent")
public class PageletParent {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "domain")
    protected String domain;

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

}
