/*
 * JAXB-mapped user reference for tracking data. It carries only an id, written as a required id
 * attribute with no element content.
 */
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A user, by its ID attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingUser")
public class TrackingUser {

    @XmlAttribute(name = "id", required = true)
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(final String value) {
        id = value;
    }
}
