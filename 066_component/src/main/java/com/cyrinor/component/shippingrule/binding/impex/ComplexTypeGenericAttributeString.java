package com.cyrinor.component.shippingrule.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.Generic.Attribute.String complex type: a string value of a generic attribute.
 * The shipping elements do not use it; the object factory of the binding offers it.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.Generic.Attribute.String")
public class ComplexTypeGenericAttributeString
{
}
