package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Category element is written after the Session and PageInformation elements inherited from
 * ViewEvent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewCategoryEvent", propOrder = {
		"category"
})
public class ViewCategoryEvent extends ViewEvent {

	@XmlElement(name = "Category", required = true)
	protected TrackingCategory category;

	/**
	 * Gets the value of the category property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingCategory }
	 *     
	 */
	public TrackingCategory getCategory() {
		return category;
	}

	/**
	 * Sets the value of the category property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingCategory }
	 *     
	 */
	public void setCategory(TrackingCategory value) {
		this.category = value;
	}

}
