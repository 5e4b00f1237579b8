package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps a product list; each entry is written as its own repeated Products element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingProductList", propOrder = {
		"products"
})
public class TrackingProductList {

	@XmlElement(name = "Products")
	protected List<TrackingProduct> products;

	/**
	 * Gets the value of the products property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the products property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getProducts().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TrackingProduct }
	 * 
	 * 
	 */
	public List<TrackingProduct> getProducts() {
		// Lazy creation means this getter never returns null; callers add to the returned live
		// list, since there is no setter.
		if (products == null) {
			products = new ArrayList<>();
		}
		return this.products;
	}

}
