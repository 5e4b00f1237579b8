package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Basket element is written after the Session and PageInformation elements inherited from
 * ViewEvent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewBasketEvent", propOrder = {
		"basket"
})
public class ViewBasketEvent extends ViewEvent {

	@XmlElement(name = "Basket", required = true)
	protected TrackingBasket basket;

	/**
	 * Gets the value of the basket property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingBasket }
	 *     
	 */
	public TrackingBasket getBasket() {
		return basket;
	}

	/**
	 * Sets the value of the basket property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingBasket }
	 *     
	 */
	public void setBasket(TrackingBasket value) {
		this.basket = value;
	}

}
