/**
 * Binds every JAXB-mapped type in this package to the tracking v1_1 XML namespace, requiring
 * namespace-qualified local elements.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/marketing/tracking/v1_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.component.marketing.capi.tracking.data.v1_1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
