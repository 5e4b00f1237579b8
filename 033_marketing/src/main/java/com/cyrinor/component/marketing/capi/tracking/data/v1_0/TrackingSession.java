package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The session id is an attribute of the element, while the user travels as a child User element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingSession", propOrder = {
		"user"
})
public class TrackingSession {

	// A session nests a TrackingUser; the user action event also carries its own User, so one
	// event can hold two user values.
	@XmlElement(name = "User", required = true)
	protected TrackingUser user;

	@XmlAttribute(name = "id", required = true)
	protected String id;

	/**
	 * Gets the value of the user property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingUser }
	 *     
	 */
	public TrackingUser getUser() {
		return user;
	}

	/**
	 * Sets the value of the user property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingUser }
	 *     
	 */
	public void setUser(TrackingUser value) {
		this.user = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setId(String value) {
		this.id = value;
	}

}
