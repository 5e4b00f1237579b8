package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds Position and Similarity after the inherited search fields; both are required, so a result
 * is expected to carry both values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingSearchResult", propOrder = {
		"position",
		"similarity"
})
public class TrackingSearchResult extends TrackingSearch {

	@XmlElement(name = "Position", required = true)
	protected BigInteger position;

	// Similarity is a BigInteger, so only whole numbers can be carried; a fractional score would
	// have to be scaled before it is set.
	@XmlElement(name = "Similarity", required = true)
	protected BigInteger similarity;

	/**
	 * Gets the value of the position property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getPosition() {
		return position;
	}

	/**
	 * Sets the value of the position property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setPosition(BigInteger value) {
		this.position = value;
	}

	/**
	 * Gets the value of the similarity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getSimilarity() {
		return similarity;
	}

	/**
	 * Sets the value of the similarity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setSimilarity(BigInteger value) {
		this.similarity = value;
	}

}
