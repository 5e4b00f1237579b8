package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class for login and logout events; XmlSeeAlso registers the subclasses so they can be
 * marshalled polymorphically as this type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserActionEvent", propOrder = {
		"session",
		"pageInformation",
		"user"
})
@XmlSeeAlso({
		UserLoginEvent.class,
		UserLogoutEvent.class
})
public class UserActionEvent extends TrackingEvent {

	// Session, PageInformation and User are written in this order after any elements inherited
	// from TrackingEvent.
	@XmlElement(name = "Session", required = true)
	protected TrackingSession session;

	@XmlElement(name = "PageInformation", required = true)
	protected TrackingPageInformation pageInformation;

	// This User sits beside the session's own User, and nothing here keeps the two consistent.
	@XmlElement(name = "User", required = true)
	protected TrackingUser user;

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
	 * Gets the value of the user property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link TrackingUser }
	 *     
	 */
	public TrackingUser getUser() {
		return user;
	}

	/**
	 * Sets the value of the user property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TrackingUser }
	 *     
	 */
	public void setUser(TrackingUser value) {
		this.user = value;
	}

}
