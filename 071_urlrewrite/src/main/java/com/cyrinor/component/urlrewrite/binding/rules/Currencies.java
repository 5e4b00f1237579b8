package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Container to represent multiple currency identifiers. Each element represents one currency. Following the ISO 4217
 * standard is recommended:
 * 
 * <pre>
 * &lt;currencies&gt;
 * 		&lt;currency&gt;EUR&lt;/currency&gt;
 * &lt;/currencies&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for currencies complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="currencies">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}currency" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "currencies", propOrder = {
	"currency"
})
@SuppressWarnings("all")
public class Currencies {
	// Entries are plain strings and are not checked against any currency standard here.
	protected List<String> currency;

	/**
	 * Gets the value of the currency property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the currency property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCurrency().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 * @return the currency property
	 * 
	 */
	public List<String> getCurrency() {
		// Created lazily, so the getter never returns null.
		if (this.currency == null) {
			this.currency = new ArrayList<String>();
		}
		return this.currency;
	}

	/**
	 * Returns true if currency is set.
	 * 
	 * 
	 * @return true if currency is set.
	 * 
	 */
	public boolean isSetCurrency() {
		// False for null and for an empty list alike.
		return (this.currency != null) && (!this.currency.isEmpty());
	}

	/**
	 * Unsets currency.
	 * 
	 * @see #isSetCurrency()
	 * @see #getCurrency()
	 * 
	 */
	public void unsetCurrency() {
		// References returned before this call no longer reach this object.
		this.currency = null;
	}

}
