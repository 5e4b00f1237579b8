package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Container to represent multiple site identifiers. Each element represents one site:
 * 
 * <pre>
 * &lt;sites&gt;
 * 		&lt;site&gt;demo&lt;/site&gt;
 * &lt;/sites&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for sites complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sites">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}site" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sites", propOrder = {
	"site"
})
@SuppressWarnings("all")
public class Sites {
	// Zero or more entries are allowed. The field stays null until it is accessed.
	protected List<String> site;

	/**
	 * Gets the value of the site property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the site property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSite().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 * @return the site property
	 * 
	 */
	public List<String> getSite() {
		// Created on first access, so the returned list is never null and is live.
		if (this.site == null) {
			this.site = new ArrayList<String>();
		}
		return this.site;
	}

	/**
	 * Returns true if site is set.
	 * 
	 * 
	 * @return true if site is set.
	 * 
	 */
	public boolean isSetSite() {
		// False for null and for an empty list alike.
		return (this.site != null) && (!this.site.isEmpty());
	}

	/**
	 * Unsets site.
	 * 
	 * @see #isSetSite()
	 * @see #getSite()
	 * 
	 */
	public void unsetSite() {
		// Earlier references returned by getSite() stay detached after this call.
		this.site = null;
	}

}
