package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One line of a product list: the product, how many, and an optional price.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingProductItem", propOrder = {
		"product",
		"quantity",
		"price"
})
public class TrackingProductItem {

	@XmlElement(name = "Product", required = true)
	protected TrackingProduct product;

	// Quantity is a BigDecimal, so fractional amounts such as 2.5 are accepted without rounding.
	@XmlElement(name = "Quantity", required = true)
	protected BigDecimal quantity;

	// Price is optional here while product and quantity are required; a null price simply produces
	// no Price element.
	@XmlElement(name = "Price")
	protected TrackingMoney price;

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

	/**
	 * Gets the value of the quantity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigDecimal }
	 *     
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}

	/**
	 * Sets the value of the quantity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigDecimal }
	 *     
	 */
	public void setQuantity(BigDecimal value) {
		this.quantity = value;
	}

	/**
	 * Gets the value of the price property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingMoney }
	 *     
	 */
	public TrackingMoney getPrice() {
		return price;
	}

	/**
	 * Sets the value of the price property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingMoney }
	 *     
	 */
	public void setPrice(TrackingMoney value) {
		this.price = value;
	}

}
