package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly by JAXB, so the getters and setters are not consulted during
 * marshalling and renaming a field changes nothing in the XML, but renaming a propOrder entry
 * without its field breaks the context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingPagelet", propOrder = {
		"name",
		"slot"
})
public class TrackingPagelet {

	// Required only affects schema generation and validation; JAXB itself will still marshal an
	// instance whose name is null by omitting the element.
	@XmlElement(name = "Name", required = true)
	protected String name;

	@XmlElement(name = "Slot", required = true)
	protected String slot;

	/**
	 * Gets the value of the name property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the slot property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getSlot() {
		return slot;
	}

	/**
	 * Sets the value of the slot property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setSlot(String value) {
		this.slot = value;
	}

}
