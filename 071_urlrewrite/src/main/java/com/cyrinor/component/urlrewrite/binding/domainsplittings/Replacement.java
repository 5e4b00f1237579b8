package com.cyrinor.component.urlrewrite.binding.domainsplittings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One replacement element represents a replacement rule between a compact context expression and an expanded context
 * expression. Arbitrary numbers of replacement elements can be appended. Example:
 * 
 * <pre>
 * &lt;replacement type="appurlid"&gt;
 * 		&lt;compact&gt;-(appurlid)-}&lt;/compact&gt;
 * 		&lt;expand&gt;-$1-}&lt;/expand&gt;
 * &lt;/replacement&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for replacement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="replacement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}compact"/>
 *         &lt;element ref="{}expand"/>
 *       &lt;/sequence>
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replacement", propOrder = {
	"compact",
	"expand"
})
@SuppressWarnings("all")
public class Replacement {
	// Required by the schema, but a Java caller can still leave it null. isSetCompact reports that
	// state.
	@XmlElement(required = true)
	protected String compact;
	@XmlElement(required = true)
	protected String expand;
	// The attribute is required; it is null only when the object was built in code without setting
	// it.
	@XmlAttribute(name = "type", required = true)
	protected String type;

	/**
	 * Gets the value of the compact property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCompact() {
		return this.compact;
	}

	/**
	 * Sets the value of the compact property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCompact(final String value) {
		this.compact = value;
	}

	/**
	 * Returns true if compact is set.
	 * 
	 * 
	 * @return true if compact is set.
	 * 
	 */
	public boolean isSetCompact() {
		// Only null counts as unset; an empty string counts as set.
		return this.compact != null;
	}

	/**
	 * Gets the value of the expand property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExpand() {
		return this.expand;
	}

	/**
	 * Sets the value of the expand property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExpand(final String value) {
		this.expand = value;
	}

	/**
	 * Returns true if expand is set.
	 * 
	 * 
	 * @return true if expand is set.
	 * 
	 */
	public boolean isSetExpand() {
		return this.expand != null;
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

}
