package com.cyrinor.component.urlrewrite.binding.domainsplittings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root container. Child element is domainsplitting.
 * 
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}domainsplitting" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"domainsplitting"
})
@XmlRootElement(name = "domainsplittings")
@SuppressWarnings("all")
public class Domainsplittings {
	// Null until it is first read or unmarshalled. The lazy getter and isSetDomainsplitting rely
	// on that.
	protected List<Domainsplitting> domainsplitting;

	/**
	 * Gets the value of the domainsplitting property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the domainsplitting property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getDomainsplitting().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Domainsplitting }
	 * 
	 * 
	 * @return the domainsplitting property
	 * 
	 */
	public List<Domainsplitting> getDomainsplitting() {
		// Creating the list on first access means callers never see null and can add to it
		// directly.
		if (this.domainsplitting == null) {
			this.domainsplitting = new ArrayList<Domainsplitting>();
		}
		return this.domainsplitting;
	}

	/**
	 * Returns true if domainsplitting is set.
	 * 
	 * 
	 * @return true if domainsplitting is set.
	 * 
	 */
	public boolean isSetDomainsplitting() {
		// An empty list counts as unset, so after getDomainsplitting() on a fresh object this
		// method still returns false.
		return (this.domainsplitting != null) && (!this.domainsplitting.isEmpty());
	}

	/**
	 * Unsets domainsplitting.
	 * 
	 * @see #isSetDomainsplitting()
	 * @see #getDomainsplitting()
	 * 
	 */
	public void unsetDomainsplitting() {
		// Dropping the list lets the next get create a fresh empty one. References handed out
		// earlier keep pointing at the old list.
		this.domainsplitting = null;
	}

}
