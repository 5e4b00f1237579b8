/**
 * Puts this package's XML elements in one namespace, with nested elements namespace-qualified too.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.product.attributegroup.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
