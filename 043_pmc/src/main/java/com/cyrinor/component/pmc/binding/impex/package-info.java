/**
 * Sets the default XML namespace for the JAXB-mapped classes in this package; QUALIFIED makes
 * their local elements carry that namespace too.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_pmc/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.pmc.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
