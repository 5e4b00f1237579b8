/**
 * Sets the package's default XML namespace, so JAXB reads and writes its elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
