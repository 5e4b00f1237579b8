package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Container to represent a list of language identifiers. Following the ISO 639 standard is recommended. Each element
 * represents one language. Example:
 * 
 * <pre>
 * &lt;locales&gt;
 * 		&lt;locale&gt;en_US&lt;/locale&gt;
 * &lt;/locales&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for locales complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="locales">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}locale" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "locales", propOrder = {
	"locale"
})
@SuppressWarnings("all")
public class Locales {
	// Entries are plain strings; no locale format is checked.
	protected List<String> locale;

	/**
	 * Gets the value of the locale property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the locale property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLocale().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 * @return the locale property
	 * 
	 */
	public List<String> getLocale() {
		// Created on first access, so the returned list is never null and is live.
		if (this.locale == null) {
			this.locale = new ArrayList<String>();
		}
		return this.locale;
	}

	/**
	 * Returns true if locale is set.
	 * 
	 * 
	 * @return true if locale is set.
	 * 
	 */
	public boolean isSetLocale() {
		// An empty list counts as unset.
		return (this.locale != null) && (!this.locale.isEmpty());
	}

	/**
	 * Unsets locale.
	 * 
	 * @see #isSetLocale()
	 * @see #getLocale()
	 * 
	 */
	public void unsetLocale() {
		// Earlier returned lists become detached from this object.
		this.locale = null;
	}

}
