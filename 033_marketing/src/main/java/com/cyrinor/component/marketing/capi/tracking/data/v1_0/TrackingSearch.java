package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base type for search tracking; the XmlSeeAlso entries make JAXB register both subclasses, so an
 * instance of either can be marshalled with an xsi:type where TrackingSearch is declared.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingSearch", propOrder = {
		"term",
		"pageSize",
		"currentPage"
})
@XmlSeeAlso({
		TrackingSearchResult.class,
		TrackingSearchFeedback.class
})
public class TrackingSearch {

	@XmlElement(name = "Term", required = true)
	protected String term;

	// Page size and current page are unbounded BigIntegers; nothing here checks that they are
	// positive or that the current page lies within range.
	@XmlElement(name = "PageSize", required = true)
	protected BigInteger pageSize;

	@XmlElement(name = "CurrentPage", required = true)
	protected BigInteger currentPage;

	/**
	 * Gets the value of the term property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTerm() {
		return term;
	}

	/**
	 * Sets the value of the term property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTerm(String value) {
		this.term = value;
	}

	/**
	 * Gets the value of the pageSize property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getPageSize() {
		return pageSize;
	}

	/**
	 * Sets the value of the pageSize property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setPageSize(BigInteger value) {
		this.pageSize = value;
	}

	/**
	 * Gets the value of the currentPage property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *     
	 */
	public BigInteger getCurrentPage() {
		return currentPage;
	}

	/**
	 * Sets the value of the currentPage property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *     
	 */
	public void setCurrentPage(BigInteger value) {
		this.currentPage = value;
	}

}
