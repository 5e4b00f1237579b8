package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Product element is written after the inherited Session and PageInformation elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewProductEvent", propOrder = {
		"product"
})
public class ViewProductEvent extends ViewEvent {

	@XmlElement(name = "Product", required = true)
	protected TrackingProduct product;

	/**
	 * Gets the value of the product property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingProduct }
	 *     
	 */
	public TrackingProduct getProduct() {
		return product;
	}

	/**
	 * Sets the value of the product property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingProduct }
	 *     
	 */
	public void setProduct(TrackingProduct value) {
		this.product = value;
	}

}
