/**
 * Sets the default XML namespace for this package's JAXB bindings, and qualifies local elements
 * with it.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
