/*
 * JAXB binds the fields directly: the element's text goes to value and its id attribute to id;
 * there are no setters, so only unmarshalling fills them.
 */
package com.cyrinor.component.urlrewrite.binding.rules;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A parameter of a rule: its id and its value, e.g. &lt;configuration id="shortPath"&gt;/home&lt;/configuration&gt;.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configuration", propOrder = {
	"value"
})
@SuppressWarnings("all")
public class Configuration {
	// XmlValue takes the element's whole text content.
	@XmlValue
	protected String value;
	@XmlAttribute(name = "id", required = true)
	protected String id;

	public String getValue() {
		return this.value;
	}

	public String getId() {
		return this.id;
	}
}
