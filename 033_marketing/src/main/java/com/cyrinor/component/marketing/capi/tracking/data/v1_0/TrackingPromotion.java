/*
 * JAXB-mapped promotion for tracking data. With field access, the name is written as a Name child
 * element and the id as a required id attribute.
 */
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A promotion: its name, with its ID as attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingPromotion", propOrder = {
    "name"
})
public class TrackingPromotion {

    // The element name is capitalized, unlike the id attribute, so readers of the XML must look
    // for Name.
    @XmlElement(name = "Name")
    protected String name;
    @XmlAttribute(name = "id", required = true)
    protected String id;

    public String getName() {
        return name;
    }

    public void setName(final String value) {
        name = value;
    }

    public String getId() {
        return id;
    }

    public void setId(final String value) {
        id = value;
    }
}
