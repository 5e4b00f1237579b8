/**
 * The XML binding of the catalog filter import: every element of this package is in its namespace.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_mvc/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.mvc.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
