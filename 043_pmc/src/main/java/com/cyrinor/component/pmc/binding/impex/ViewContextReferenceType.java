/*
 * JAXB binding for a reference to a view context, mapped onto the optional XML attributes id,
 * domain and resource-set. The getters and setters only read and write the fields, so an attribute
 * absent from the XML leaves its field null.
 */
package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A reference to a view context: its ID, domain and resource set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewContextReferenceType")
public class ViewContextReferenceType {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "domain")
    protected String domain;
    /**
     * The hyphenated attribute name differs from the Java field name, so renaming either side
     * alone breaks the mapping.
     */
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

    public String getResourceSet() {
        return resourceSet;
    }

    public void setResourceSet(final String value) {
        this.resourceSet = value;
    }

}
