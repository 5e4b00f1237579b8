/**
 * Places this package's XML elements, including nested ones, in the region impex namespace.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
