/*
 * JAXB binding for how a pagelet entry point is shared into a domain, mapped onto the optional
 * attributes id, domain and read-only. The getters and setters only read and write the fields, so
 * an attribute absent from the XML leaves its field null.
 */
package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * How a pagelet entry point is shared into a domain: its ID and domain, and whether it is read-only there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageletEntryPointSharingInformationType")
public class PageletEntryPointSharingInformationType {

    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "domain")
    protected String domain;
    /**
     * Boxed Boolean: it is null when read-only is absent. isReadOnly can therefore return null,
     * and unboxing that result directly would throw.
     */
    @XmlAttribute(name = "read-only")
    protected Boolean readOnly;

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

    public Boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(final Boolean value) {
        this.readOnly = value;
    }

}
