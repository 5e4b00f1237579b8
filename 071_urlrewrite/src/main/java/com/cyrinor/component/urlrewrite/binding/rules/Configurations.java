package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A rules can define many custom configurations. One configuration represents a context-dependent pair of settings. A
 * pair consists of a searchexpression , which describes a property in the request, and a replacement , which describes a
 * property in the result URL. Example:
 * 
 * <pre>
 * &lt;configurations&gt;
 * 		&lt;configuration&gt;
 * 			&lt;searchexpression&gt;src="-(PageletName)-}/view.jsp"&lt;/searchexpression&gt;
 * 			&lt;replacement&gt;-{PageletName:$1}&lt;/replacement&gt;
 * 		&lt;/configuration&gt;
 * &lt;/configurations&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for configurations complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="configurations">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}configuration" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configurations", propOrder = {
	"configuration"
})
@SuppressWarnings("all")
public class Configurations {
	// Optional and repeatable. List order follows document order, which may matter where
	// configurations are applied in sequence.
	protected List<Configuration> configuration;

	/**
	 * Gets the value of the configuration property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the configuration property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getConfiguration().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Configuration }
	 * 
	 * 
	 * @return the configuration property
	 * 
	 */
	public List<Configuration> getConfiguration() {
		// Created on first access, so the returned list is never null and is live.
		if (this.configuration == null) {
			this.configuration = new ArrayList<Configuration>();
		}
		return this.configuration;
	}

	/**
	 * Returns true if configuration is set.
	 * 
	 * 
	 * @return true if configuration is set.
	 * 
	 */
	public boolean isSetConfiguration() {
		// An empty list counts as unset.
		return (this.configuration != null) && (!this.configuration.isEmpty());
	}

	/**
	 * Unsets configuration.
	 * 
	 * @see #isSetConfiguration()
	 * @see #getConfiguration()
	 * 
	 */
	public void unsetConfiguration() {
		// Resets the list to null; the next get starts a new empty list.
		this.configuration = null;
	}

}
