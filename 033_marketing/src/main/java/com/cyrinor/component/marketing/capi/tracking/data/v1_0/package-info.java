/**
 * Puts this package's XML types in one namespace, with every element name namespace-qualified.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
