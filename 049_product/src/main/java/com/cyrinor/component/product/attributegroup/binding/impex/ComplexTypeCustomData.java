package com.cyrinor.component.product.attributegroup.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for complexType.CustomData complex type. The product attribute group elements do not use it; the object
 * factory of the binding offers it.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complexType.CustomData")
public class ComplexTypeCustomData
{
}
