/**
 * Sets the default XML namespace for this package's JAXB bindings and makes its elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/rule/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.shippingrule.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
