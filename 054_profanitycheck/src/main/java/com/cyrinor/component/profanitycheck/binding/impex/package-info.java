/**
 * Binds this package's types to one namespace and writes their elements namespace-qualified in
 * XML.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
