/**
 * Qualified form puts every local element in this namespace, the one of the freight class import.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.shipping.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
