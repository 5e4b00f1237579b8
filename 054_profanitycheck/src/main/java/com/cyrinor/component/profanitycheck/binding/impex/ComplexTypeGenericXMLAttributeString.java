package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the complexType.Generic.XMLAttribute.String type: the object factory offers it, no element of this binding has it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.XMLAttribute.String")
public class ComplexTypeGenericXMLAttributeString
{
}
