package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps the item list so it marshals as repeated ProductsItems elements with no extra container
 * element per item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingProductItemList", propOrder = {
		"productsItems"
})
public class TrackingProductItemList {

	@XmlElement(name = "ProductsItems")
	protected List<TrackingProductItem> productsItems;

	/**
	 * Gets the value of the productsItems property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the productsItems property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getProductsItems().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TrackingProductItem }
	 * 
	 * 
	 */
	public List<TrackingProductItem> getProductsItems() {
		// The list is created lazily on first access, so callers never get null and an object that
		// was never read marshals with no ProductsItems elements at all.
		if (productsItems == null) {
			productsItems = new ArrayList<>();
		}
		return this.productsItems;
	}

}
