package com.cyrinor.component.urlrewrite.binding.domainsplittings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The base container which identifies and describes a domain. The node uses a hosts and site elements to
 * recognize a text in the path as a domain part and a replacements element to describe how a recognized domain
 * part has to be replaced.
 * 
 * 
 * <p>
 * Java class for domainsplitting complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="domainsplitting">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}hosts" minOccurs="0"/>
 *         &lt;element ref="{}shortpathpattern" minOccurs="0"/>
 *         &lt;element ref="{}site" minOccurs="0"/>
 *         &lt;element ref="{}server-group" minOccurs="0"/>
 *         &lt;element ref="{}currency" minOccurs="0"/>
 *         &lt;element ref="{}appurlid" minOccurs="0"/>
 *         &lt;element ref="{}locale" minOccurs="0"/>
 *         &lt;element ref="{}replacements" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainsplitting", propOrder = {

})
@SuppressWarnings("all")
public class Domainsplitting {
	// With an empty propOrder the child elements may appear in any order when unmarshalled. A
	// field is null when its element is absent, and the isSet methods test only for that.
	protected Hosts hosts;
	protected String shortpathpattern;
	protected String site;
	// The XML name has a hyphen, which a Java field name cannot hold, so the mapping is given
	// here. Renaming the field without this annotation would bind it to a different element.
	@XmlElement(name = "server-group")
	protected String serverGroup;
	protected String currency;
	protected String appurlid;
	protected String locale;
	// Holds the rules for rewriting a recognized domain part. When it is null, no replacement is
	// defined for this domain.
	protected Replacements replacements;
	// Mapped as an XML attribute, not a child element. It is null when the attribute is missing.
	@XmlAttribute(name = "name")
	protected String name;

	/**
	 * Gets the value of the hosts property.
	 * 
	 * @return possible object is {@link Hosts }
	 * 
	 */
	public Hosts getHosts() {
		return this.hosts;
	}

	/**
	 * Sets the value of the hosts property.
	 * 
	 * @param value
	 *            allowed object is {@link Hosts }
	 * 
	 */
	public void setHosts(final Hosts value) {
		this.hosts = value;
	}

	/**
	 * Returns true if hosts is set.
	 * 
	 * 
	 * @return true if hosts is set.
	 * 
	 */
	public boolean isSetHosts() {
		// Only null counts as unset. An empty host list inside a present Hosts still returns true
		// here.
		return this.hosts != null;
	}

	/**
	 * Gets the value of the shortpathpattern property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShortpathpattern() {
		return this.shortpathpattern;
	}

	/**
	 * Sets the value of the shortpathpattern property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setShortpathpattern(final String value) {
		this.shortpathpattern = value;
	}

	/**
	 * Returns true if shortpathpattern is set.
	 * 
	 * 
	 * @return true if shortpathpattern is set.
	 * 
	 */
	public boolean isSetShortpathpattern() {
		// An empty string counts as set, because only null is tested.
		return this.shortpathpattern != null;
	}

	/**
	 * Gets the value of the site property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSite() {
		return this.site;
	}

	/**
	 * Sets the value of the site property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSite(final String value) {
		this.site = value;
	}

	/**
	 * Returns true if site is set.
	 * 
	 * 
	 * @return true if site is set.
	 * 
	 */
	public boolean isSetSite() {
		return this.site != null;
	}

	/**
	 * Gets the value of the serverGroup property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServerGroup() {
		return this.serverGroup;
	}

	/**
	 * Sets the value of the serverGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServerGroup(final String value) {
		this.serverGroup = value;
	}

	/**
	 * Returns true if serverGroup is set.
	 * 
	 * 
	 * @return true if serverGroup is set.
	 * 
	 */
	public boolean isSetServerGroup() {
		return this.serverGroup != null;
	}

	/**
	 * Gets the value of the currency property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCurrency() {
		return this.currency;
	}

	/**
	 * Sets the value of the currency property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCurrency(final String value) {
		this.currency = value;
	}

	/**
	 * Returns true if currency is set.
	 * 
	 * 
	 * @return true if currency is set.
	 * 
	 */
	public boolean isSetCurrency() {
		return this.currency != null;
	}

	/**
	 * Gets the value of the appurlid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAppurlid() {
		return this.appurlid;
	}

	/**
	 * Sets the value of the appurlid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAppurlid(final String value) {
		this.appurlid = value;
	}

	/**
	 * Returns true if appurlid is set.
	 * 
	 * 
	 * @return true if appurlid is set.
	 * 
	 */
	public boolean isSetAppurlid() {
		return this.appurlid != null;
	}

	/**
	 * Gets the value of the locale property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLocale() {
		return this.locale;
	}

	/**
	 * Sets the value of the locale property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLocale(final String value) {
		this.locale = value;
	}

	/**
	 * Returns true if locale is set.
	 * 
	 * 
	 * @return true if locale is set.
	 * 
	 */
	public boolean isSetLocale() {
		return this.locale != null;
	}

	/**
	 * Gets the value of the replacements property.
	 * 
	 * @return possible object is {@link Replacements }
	 * 
	 */
	public Replacements getReplacements() {
		return this.replacements;
	}

	/**
	 * Sets the value of the replacements property.
	 * 
	 * @param value
	 *            allowed object is {@link Replacements }
	 * 
	 */
	public void setReplacements(final Replacements value) {
		this.replacements = value;
	}

	/**
	 * Returns true if replacements is set.
	 * 
	 * 
	 * @return true if replacements is set.
	 * 
	 */
	public boolean isSetReplacements() {
		return this.replacements != null;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String value) {
		this.name = value;
	}

	/**
	 * Returns true if name is set.
	 * 
	 * 
	 * @return true if name is set.
	 * 
	 */
	public boolean isSetName() {
		return this.name != null;
	}

}
