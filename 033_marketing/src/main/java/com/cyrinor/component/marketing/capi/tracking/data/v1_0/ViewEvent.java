package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Shared base for the view events; the subclasses listed in XmlSeeAlso are registered with JAXB
 * through it, and each appends its own elements after Session and PageInformation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ViewEvent", propOrder = {
		"session",
		"pageInformation"
})
@XmlSeeAlso({
		ViewPageEvent.class,
		ViewBasketEvent.class,
		ViewProductEvent.class,
		ViewCategoryEvent.class,
		ViewProductListEvent.class
})
public class ViewEvent extends TrackingEvent {

	// These two fields are marshalled before any field declared in a subclass.
	@XmlElement(name = "Session", required = true)
	protected TrackingSession session;

	@XmlElement(name = "PageInformation", required = true)
	protected TrackingPageInformation pageInformation;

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

}
