package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Subclass elements are written after the inherited Term, PageSize and CurrentPage, because JAXB
 * places superclass properties first.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingSearchFeedback", propOrder = {
		"positive",
		"message"
})
public class TrackingSearchFeedback extends TrackingSearch {

	// A primitive boolean is always written, defaulting to false, so missing feedback cannot be
	// told apart from negative feedback.
	@XmlElement(name = "Positive")
	protected boolean positive;

	@XmlElement(name = "Message", required = true)
	protected String message;

	/**
	 * Gets the value of the positive property.
	 * 
	 */
	public boolean isPositive() {
		return positive;
	}

	/**
	 * Sets the value of the positive property.
	 * 
	 */
	public void setPositive(boolean value) {
		this.positive = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMessage(String value) {
		this.message = value;
	}

}
