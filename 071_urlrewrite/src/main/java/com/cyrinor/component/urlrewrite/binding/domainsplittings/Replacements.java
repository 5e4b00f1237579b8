package com.cyrinor.component.urlrewrite.binding.domainsplittings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One domainsplitting can include arbitrary numbers of replacements. Each replacement represents a matching replacement
 * rule. Example:
 * 
 * <pre>
 * &lt;replacements&gt;
 * 	&lt;replacement type="appurlid"&gt;
 * 		&lt;compact&gt;-(appurlid)-}&lt;/compact&gt;
 * 		&lt;expand&gt;-$1-}&lt;/expand&gt;
 * 	&lt;/replacement&gt;
 * &lt;/replacements&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for replacements complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="replacements">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}replacement" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replacements", propOrder = {
	"replacement"
})
@SuppressWarnings("all")
public class Replacements {
	// The schema needs at least one replacement. Validation happens only when the XML is
	// unmarshalled with a schema, not in this class.
	@XmlElement(required = true)
	protected List<Replacement> replacement;

	/**
	 * Gets the value of the replacement property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the replacement property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getReplacement().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Replacement }
	 * 
	 * 
	 * @return the replacement property
	 * 
	 */
	public List<Replacement> getReplacement() {
		// Lazy creation keeps the getter non-null, and additions go straight into this object.
		if (this.replacement == null) {
			this.replacement = new ArrayList<Replacement>();
		}
		return this.replacement;
	}

	/**
	 * Returns true if replacement is set.
	 * 
	 * 
	 * @return true if replacement is set.
	 * 
	 */
	public boolean isSetReplacement() {
		// An empty list counts as unset.
		return (this.replacement != null) && (!this.replacement.isEmpty());
	}

	/**
	 * Unsets replacement.
	 * 
	 * @see #isSetReplacement()
	 * @see #getReplacement()
	 * 
	 */
	public void unsetReplacement() {
		// Lists handed out before this call no longer belong to this object.
		this.replacement = null;
	}

}
