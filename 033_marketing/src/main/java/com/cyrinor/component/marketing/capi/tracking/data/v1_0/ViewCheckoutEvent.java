package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends TrackingEvent directly rather than ViewEvent, so it redeclares session and
 * pageInformation itself; ViewEvent's XmlSeeAlso does not list it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewCheckoutEvent", propOrder = {
		"session",
		"pageInformation",
		"basketID",
		"paymentMethod",
		"shippingMethod",
		"checkoutStep",
		"order"
})
public class ViewCheckoutEvent extends TrackingEvent {

	@XmlElement(name = "Session", required = true)
	protected TrackingSession session;

	@XmlElement(name = "PageInformation", required = true)
	protected TrackingPageInformation pageInformation;

	// The basket is referenced here only by its id string, not by a nested basket object.
	@XmlElement(name = "BasketID", required = true)
	protected String basketID;

	@XmlElement(name = "PaymentMethod", required = true)
	protected String paymentMethod;

	@XmlElement(name = "ShippingMethod", required = true)
	protected String shippingMethod;

	// Every element of this class is marked required, so a checkout event is expected to carry
	// payment, shipping, step and order together.
	@XmlElement(name = "CheckoutStep", required = true)
	protected String checkoutStep;

	@XmlElement(name = "Order", required = true)
	protected TrackingOrder order;

	/**
	 * Gets the value of the session property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingSession }
	 *     
	 */
	public TrackingSession getSession() {
		return session;
	}

	/**
	 * Sets the value of the session property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingSession }
	 *     
	 */
	public void setSession(TrackingSession value) {
		this.session = value;
	}

	/**
	 * Gets the value of the pageInformation property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingPageInformation }
	 *     
	 */
	public TrackingPageInformation getPageInformation() {
		return pageInformation;
	}

	/**
	 * Sets the value of the pageInformation property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingPageInformation }
	 *     
	 */
	public void setPageInformation(TrackingPageInformation value) {
		this.pageInformation = value;
	}

	/**
	 * Gets the value of the basketID property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getBasketID() {
		return basketID;
	}

	/**
	 * Sets the value of the basketID property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setBasketID(String value) {
		this.basketID = value;
	}

	/**
	 * Gets the value of the paymentMethod property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * Sets the value of the paymentMethod property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPaymentMethod(String value) {
		this.paymentMethod = value;
	}

	/**
	 * Gets the value of the shippingMethod property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getShippingMethod() {
		return shippingMethod;
	}

	/**
	 * Sets the value of the shippingMethod property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setShippingMethod(String value) {
		this.shippingMethod = value;
	}

	/**
	 * Gets the value of the checkoutStep property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getCheckoutStep() {
		return checkoutStep;
	}

	/**
	 * Sets the value of the checkoutStep property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setCheckoutStep(String value) {
		this.checkoutStep = value;
	}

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
