package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Products element wraps a TrackingProductList, which in turn repeats its own Products
 * elements, so product elements are nested two levels deep.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewProductListEvent", propOrder = {
		"products"
})
public class ViewProductListEvent extends ViewEvent {

	@XmlElement(name = "Products", required = true)
	protected TrackingProductList products;

	/**
	 * Gets the value of the products property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingProductList }
	 *     
	 */
	public TrackingProductList getProducts() {
		return products;
	}

	/**
	 * Sets the value of the products property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingProductList }
	 *     
	 */
	public void setProducts(TrackingProductList value) {
		this.products = value;
	}

}
