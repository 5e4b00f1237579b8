package com.cyrinor.component.urlrewrite.binding.domainsplittings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One domainsplitting consists of one or many host names. Each given element represents a host name.
 * 
 * 
 * <p>
 * Java class for hosts complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="hosts">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}host" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hosts", propOrder = {
	"host"
})
@SuppressWarnings("all")
public class Hosts {
	// The schema requires at least one host. That rule is only enforced when unmarshalling
	// validates against the schema; this class itself never checks it.
	@XmlElement(required = true)
	protected List<String> host;

	/**
	 * Gets the value of the host property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the host property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getHost().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 * @return the host property
	 * 
	 */
	public List<String> getHost() {
		// Created lazily, so the getter never returns null and always hands out the live list.
		if (this.host == null) {
			this.host = new ArrayList<String>();
		}
		return this.host;
	}

	/**
	 * Returns true if host is set.
	 * 
	 * 
	 * @return true if host is set.
	 * 
	 */
	public boolean isSetHost() {
		// An empty list is treated the same as an absent one.
		return (this.host != null) && (!this.host.isEmpty());
	}

	/**
	 * Unsets host.
	 * 
	 * @see #isSetHost()
	 * @see #getHost()
	 * 
	 */
	public void unsetHost() {
		// Earlier references returned by getHost() stay detached from this object after this call.
		this.host = null;
	}

}
