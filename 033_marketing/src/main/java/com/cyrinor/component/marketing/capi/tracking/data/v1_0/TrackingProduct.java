package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder lists field names, not XML names, and must cover every element field exactly once;
 * the id attribute is left out because attributes are not ordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingProduct", propOrder = {
		"sku",
		"name",
		"description",
		"productType",
		"primaryCategory",
		"price",
		"manufacturerName",
		"master",
		"pageType"
})
public class TrackingProduct {

	// The field is named sku but the accessors are getSKU and setSKU; with field access this
	// mismatch does not affect the XML element name SKU.
	@XmlElement(name = "SKU", required = true)
	protected String sku;

	@XmlElement(name = "Name", required = true)
	protected String name;

	@XmlElement(name = "Description")
	protected String description;

	@XmlElement(name = "ProductType")
	protected String productType;

	@XmlElement(name = "PrimaryCategory")
	protected TrackingCategory primaryCategory;

	@XmlElement(name = "Price")
	protected TrackingMoney price;

	@XmlElement(name = "ManufacturerName")
	protected String manufacturerName;

	// A product can nest another TrackingProduct as its master, so the structure is recursive; a
	// product set as its own master, or any cycle, would make marshalling loop.
	@XmlElement(name = "Master")
	protected TrackingProduct master;

	// PageType is required, so every product written out, including a nested master, is expected
	// to carry it.
	@XmlElement(name = "PageType", required = true)
	protected String pageType;

	// The id is written as an XML attribute on the product element rather than as a child element,
	// and it is declared required.
	@XmlAttribute(name = "id", required = true)
	protected String id;

	/**
	 * Gets the value of the sku property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSKU() {
		return sku;
	}

	/**
	 * Sets the value of the sku property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSKU(String value) {
		this.sku = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the productType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getProductType() {
		return productType;
	}

	/**
	 * Sets the value of the productType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setProductType(String value) {
		this.productType = value;
	}

	/**
	 * Gets the value of the primaryCategory property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingCategory }
	 *     
	 */
	public TrackingCategory getPrimaryCategory() {
		return primaryCategory;
	}

	/**
	 * Sets the value of the primaryCategory property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingCategory }
	 *     
	 */
	public void setPrimaryCategory(TrackingCategory value) {
		this.primaryCategory = value;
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

	/**
	 * Gets the value of the manufacturerName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getManufacturerName() {
		return manufacturerName;
	}

	/**
	 * Sets the value of the manufacturerName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setManufacturerName(String value) {
		this.manufacturerName = value;
	}

	/**
	 * Gets the value of the master property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingProduct }
	 *     
	 */
	public TrackingProduct getMaster() {
		return master;
	}

	/**
	 * Sets the value of the master property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingProduct }
	 *     
	 */
	public void setMaster(TrackingProduct value) {
		this.master = value;
	}

	/**
	 * Gets the value of the pageType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPageType() {
		return pageType;
	}

	/**
	 * Sets the value of the pageType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPageType(String value) {
		this.pageType = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setId(String value) {
		this.id = value;
	}

}
