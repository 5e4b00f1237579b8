package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Container to represent multiple appurlid identifiers. Each element represents one appurlid, e.g. DEMO:
 * 
 * <pre>
 * &lt;appurlids&gt;
 * 		&lt;appurlid&gt;DEMO&lt;/appurlid&gt;
 * &lt;/appurlids&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for appurlids complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="appurlids">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}appurlid" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "appurlids", propOrder = {
	"appurlid"
})
@SuppressWarnings("all")
public class Appurlids {
	// Zero entries are allowed by the schema. The field stays null until it is read or filled.
	protected List<String> appurlid;

	/**
	 * Gets the value of the appurlid property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the appurlid property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAppurlid().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 * @return the appurlid property
	 * 
	 */
	public List<String> getAppurlid() {
		// Created lazily, so the getter never returns null and callers can add to it.
		if (this.appurlid == null) {
			this.appurlid = new ArrayList<String>();
		}
		return this.appurlid;
	}

	/**
	 * Returns true if appurlid is set.
	 * 
	 * 
	 * @return true if appurlid is set.
	 * 
	 */
	public boolean isSetAppurlid() {
		// False both for null and for an empty list.
		return (this.appurlid != null) && (!this.appurlid.isEmpty());
	}

	/**
	 * Unsets appurlid.
	 * 
	 * @see #isSetAppurlid()
	 * @see #getAppurlid()
	 * 
	 */
	public void unsetAppurlid() {
		// Earlier returned lists stay detached after this call.
		this.appurlid = null;
	}

}
