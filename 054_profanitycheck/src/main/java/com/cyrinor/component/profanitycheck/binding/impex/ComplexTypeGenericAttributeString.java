package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the complexType.Generic.Attribute.String type: the description of a link; the object factory offers it, no content of it is read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Attribute.String")
public class ComplexTypeGenericAttributeString
{
}
