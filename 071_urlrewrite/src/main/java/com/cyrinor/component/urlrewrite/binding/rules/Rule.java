package com.cyrinor.component.urlrewrite.binding.rules;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The container of one exclusive rule. Each rule contains an matching set of sites, server-groups, locales, currencies,
 * appurlids and configurations. An incoming request can match these elements to enable the specified rule. Example:
 * 
 * <pre>
 * &lt;rule name="locale-site-demo(PDOwner)" type="path" priority="1000"&gt;
 * 		&lt;sites&gt;
 * 			&lt;site&gt;demo&lt;/site&gt;
 * 		&lt;/sites&gt;
 * 		&lt;appurlids&gt;
 * 			&lt;appurlid&gt;pdowner&lt;/appurlid&gt;
 * 		&lt;/appurlids&gt;
 * 		&lt;locales&gt;
 * 			&lt;locale&gt;ja_JP&lt;/locale&gt;
 * 		&lt;/locales&gt;
 * 		&lt;server-groups&gt;
 * 			&lt;server-group&gt;000&lt;/server-group&gt;
 * 		&lt;/server-groups&gt;
 * 		&lt;configurations&gt;
 * 			&lt;configuration&gt;
 * 				&lt;searchexpression&gt;src="-(PageletName)-}/view.jsp"&lt;/searchexpression&gt;
 * 				&lt;replacement&gt;-{PageletName:$1}&lt;/replacement&gt;
 * 			&lt;/configuration&gt;
 * 		&lt;/configurations&gt;
 * &lt;/rule&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for rule complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="rule">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}sites" minOccurs="0"/>
 *         &lt;element ref="{}appurlids" minOccurs="0"/>
 *         &lt;element ref="{}locales" minOccurs="0"/>
 *         &lt;element ref="{}currencies" minOccurs="0"/>
 *         &lt;element ref="{}server-groups" minOccurs="0"/>
 *         &lt;element ref="{}configurations" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="priority" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rule", propOrder = {

})
@SuppressWarnings("all")
public class Rule {
	// An empty propOrder allows the child elements in any order. Each container is null when its
	// element is absent.
	protected Sites sites;
	protected Appurlids appurlids;
	protected Locales locales;
	protected Currencies currencies;
	// The hyphenated XML name needs this explicit mapping because a Java field name cannot contain
	// a hyphen.
	@XmlElement(name = "server-groups")
	protected ServerGroups serverGroups;
	protected Configurations configurations;
	@XmlAttribute(name = "name")
	protected String name;
	// A required attribute. It can still be null when the object is created in code rather than
	// unmarshalled.
	@XmlAttribute(name = "type", required = true)
	protected String type;
	// BigInteger follows xs:integer, which has no size bound. Converting it with intValue would
	// silently truncate very large values.
	@XmlAttribute(name = "priority", required = true)
	protected BigInteger priority;

	/**
	 * Gets the value of the sites property.
	 * 
	 * @return possible object is {@link Sites }
	 * 
	 */
	public Sites getSites() {
		return this.sites;
	}

	/**
	 * Sets the value of the sites property.
	 * 
	 * @param value
	 *            allowed object is {@link Sites }
	 * 
	 */
	public void setSites(final Sites value) {
		this.sites = value;
	}

	/**
	 * Returns true if sites is set.
	 * 
	 * 
	 * @return true if sites is set.
	 * 
	 */
	public boolean isSetSites() {
		// True whenever a Sites object is present, even if its list is empty. Use Sites.isSetSite
		// to test for entries.
		return this.sites != null;
	}

	/**
	 * Gets the value of the appurlids property.
	 * 
	 * @return possible object is {@link Appurlids }
	 * 
	 */
	public Appurlids getAppurlids() {
		return this.appurlids;
	}

	/**
	 * Sets the value of the appurlids property.
	 * 
	 * @param value
	 *            allowed object is {@link Appurlids }
	 * 
	 */
	public void setAppurlids(final Appurlids value) {
		this.appurlids = value;
	}

	/**
	 * Returns true if appurlids is set.
	 * 
	 * 
	 * @return true if appurlids is set.
	 * 
	 */
	public boolean isSetAppurlids() {
		return this.appurlids != null;
	}

	/**
	 * Gets the value of the locales property.
	 * 
	 * @return possible object is {@link Locales }
	 * 
	 */
	public Locales getLocales() {
		return this.locales;
	}

	/**
	 * Sets the value of the locales property.
	 * 
	 * @param value
	 *            allowed object is {@link Locales }
	 * 
	 */
	public void setLocales(final Locales value) {
		this.locales = value;
	}

	/**
	 * Returns true if locales is set.
	 * 
	 * 
	 * @return true if locales is set.
	 * 
	 */
	public boolean isSetLocales() {
		return this.locales != null;
	}

	/**
	 * Gets the value of the currencies property.
	 * 
	 * @return possible object is {@link Currencies }
	 * 
	 */
	public Currencies getCurrencies() {
		return this.currencies;
	}

	/**
	 * Sets the value of the currencies property.
	 * 
	 * @param value
	 *            allowed object is {@link Currencies }
	 * 
	 */
	public void setCurrencies(final Currencies value) {
		this.currencies = value;
	}

	/**
	 * Returns true if currencies is set.
	 * 
	 * 
	 * @return true if currencies is set.
	 * 
	 */
	public boolean isSetCurrencies() {
		return this.currencies != null;
	}

	/**
	 * Gets the value of the serverGroups property.
	 * 
	 * @return possible object is {@link ServerGroups }
	 * 
	 */
	public ServerGroups getServerGroups() {
		return this.serverGroups;
	}

	/**
	 * Sets the value of the serverGroups property.
	 * 
	 * @param value
	 *            allowed object is {@link ServerGroups }
	 * 
	 */
	public void setServerGroups(final ServerGroups value) {
		this.serverGroups = value;
	}

	/**
	 * Returns true if serverGroups is set.
	 * 
	 * 
	 * @return true if serverGroups is set.
	 * 
	 */
	public boolean isSetServerGroups() {
		// Tests only that the container exists, not that it has entries.
		return this.serverGroups != null;
	}

	/**
	 * Gets the value of the configurations property.
	 * 
	 * @return possible object is {@link Configurations }
	 * 
	 */
	public Configurations getConfigurations() {
		return this.configurations;
	}

	/**
	 * Sets the value of the configurations property.
	 * 
	 * @param value
	 *            allowed object is {@link Configurations }
	 * 
	 */
	public void setConfigurations(final Configurations value) {
		this.configurations = value;
	}

	/**
	 * Returns true if configurations is set.
	 * 
	 * 
	 * @return true if configurations is set.
	 * 
	 */
	public boolean isSetConfigurations() {
		return this.configurations != null;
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

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(final String value) {
		this.type = value;
	}

	/**
	 * Returns true if type is set.
	 * 
	 * 
	 * @return true if type is set.
	 * 
	 */
	public boolean isSetType() {
		return this.type != null;
	}

	/**
	 * Gets the value of the priority property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getPriority() {
		return this.priority;
	}

	/**
	 * Sets the value of the priority property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setPriority(final BigInteger value) {
		this.priority = value;
	}

	/**
	 * Returns true if priority is set.
	 * 
	 * 
	 * @return true if priority is set.
	 * 
	 */
	public boolean isSetPriority() {
		// Only a null value counts as unset; zero and negative values count as set.
		return this.priority != null;
	}

}
