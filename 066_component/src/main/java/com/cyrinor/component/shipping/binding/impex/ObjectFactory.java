/*
 * The JAXB registry that the binding context reads to create the impex classes and to map the two
 * global element names to their types. The no-argument methods build empty instances during
 * unmarshalling. The JAXBElement methods wrap values under the element names declared below.
 */
package com.cyrinor.component.shipping.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory of the classes of the freight class import binding, and of its global elements freight-class and
 * value (a value of a custom attribute).
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * Must equal the namespace in package-info and in the XmlElementRef of
     * ComplexTypeCustomAttribute, or those elements would not be matched.
     */
    private final static String NAMESPACE = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping/impex";

    private final static QName _FreightClass_QNAME = new QName(NAMESPACE, "freight-class");

    private final static QName _ComplexTypeCustomAttributeValue_QNAME = new QName(NAMESPACE, "value");

    public FreightClass createFreightClass()
    {
        return new FreightClass();
    }

    public ShippingEligibilities createShippingEligibilities()
    {
        return new ShippingEligibilities();
    }

    public ShippingEligibility createShippingEligibility()
    {
        return new ShippingEligibility();
    }

    public ComplexTypeCustomAttributes createComplexTypeCustomAttributes()
    {
        return new ComplexTypeCustomAttributes();
    }

    public ComplexTypeCustomAttribute createComplexTypeCustomAttribute()
    {
        return new ComplexTypeCustomAttribute();
    }

    public ComplexTypeMultipleCustomAttributeValue createComplexTypeMultipleCustomAttributeValue()
    {
        return new ComplexTypeMultipleCustomAttributeValue();
    }

    /**
     * Wraps a FreightClass as a root element, because FreightClass carries no XmlRootElement and
     * cannot be marshalled on its own.
     */
    @XmlElementDecl(namespace = NAMESPACE, name = "freight-class")
    public JAXBElement<FreightClass> createFreightClass(FreightClass value)
    {
        return new JAXBElement<FreightClass>(_FreightClass_QNAME, FreightClass.class, null, value);
    }

    /**
     * The scope limits this value element to the mixed content of ComplexTypeCustomAttribute,
     * which is why that class's content list holds JAXBElement entries next to plain strings.
     */
    @XmlElementDecl(namespace = NAMESPACE, name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(
                    ComplexTypeMultipleCustomAttributeValue value)
    {
        return new JAXBElement<ComplexTypeMultipleCustomAttributeValue>(_ComplexTypeCustomAttributeValue_QNAME,
                        ComplexTypeMultipleCustomAttributeValue.class, ComplexTypeCustomAttribute.class, value);
    }
}
