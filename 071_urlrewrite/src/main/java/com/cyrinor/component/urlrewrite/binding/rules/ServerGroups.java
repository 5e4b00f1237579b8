package com.cyrinor.component.urlrewrite.binding.rules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Container to represent multiple server-group identifiers. A server group can represent a fragment during a request.
 * Example:
 * 
 * <pre>
 * &lt;server-groups&gt;
 * 		&lt;server-group&gt;000&lt;/server-group&gt;
 * &lt;/server-groups&gt;
 * </pre>
 * 
 * 
 * <p>
 * Java class for server-groups complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="server-groups">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}server-group" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "server-groups", propOrder = {
	"serverGroup"
})
@SuppressWarnings("all")
public class ServerGroups {
	// Maps each repeated server-group element to one list entry. The hyphenated name cannot be a
	// Java field name.
	@XmlElement(name = "server-group")
	protected List<String> serverGroup;

	/**
	 * Gets the value of the serverGroup property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
	 * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
	 * the serverGroup property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getServerGroup().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 * @return the serverGroup property
	 * 
	 */
	public List<String> getServerGroup() {
		// Created lazily, so the getter never returns null.
		if (this.serverGroup == null) {
			this.serverGroup = new ArrayList<String>();
		}
		return this.serverGroup;
	}

	/**
	 * Returns true if serverGroup is set.
	 * 
	 * 
	 * @return true if serverGroup is set.
	 * 
	 */
	public boolean isSetServerGroup() {
		// An empty list is treated as absent.
		return (this.serverGroup != null) && (!this.serverGroup.isEmpty());
	}

	/**
	 * Unsets serverGroup.
	 * 
	 * @see #isSetServerGroup()
	 * @see #getServerGroup()
	 * 
	 */
	public void unsetServerGroup() {
		// The next get starts a new empty list; previously returned lists are detached.
		this.serverGroup = null;
	}

}
