package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Order element is required and is written after the inherited Session and PageInformation
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewPageEvent", propOrder = {
		"order"
})
public class ViewPageEvent extends ViewEvent {

	@XmlElement(name = "Order", required = true)
	protected TrackingOrder order;

	/**
	 * Gets the value of the order property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingOrder }
	 *     
	 */
	public TrackingOrder getOrder() {
		return order;
	}

	/**
	 * Sets the value of the order property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingOrder }
	 *     
	 */
	public void setOrder(TrackingOrder value) {
		this.order = value;
	}

}
