package com.cyrinor.component.shipping_data.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * com.cyrinor.component.shipping_data.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName _Bracket_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", "bracket");
    private final static QName _ShippingChargePlan_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", "shipping-charge-plan");
    private final static QName _ShippingMethod_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", "shipping-method");
    /**
     * The local name "value" is scoped to ComplexTypeCustomAttribute by its declaration below, so
     * it does not clash with other "value" elements.
     */
    private final static QName _ComplexTypeCustomAttributeValue_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.cyrinor.component.shipping_data.binding.impex
     *
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link Bracket }
     *
     */
    public Bracket createBracket()
    {
        return new Bracket();
    }

    /**
     * Create an instance of {@link ChargePlan }
     *
     */
    public ChargePlan createChargePlan()
    {
        return new ChargePlan();
    }

    /**
     * Create an instance of {@link ShippingMethod }
     *
     */
    public ShippingMethod createShippingMethod()
    {
        return new ShippingMethod();
    }

    /**
     * Create an instance of {@link Enfinity }
     *
     */
    public Enfinity createEnfinity()
    {
        return new Enfinity();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericAttributeString }
     *
     */
    public ComplexTypeGenericAttributeString createComplexTypeGenericAttributeString()
    {
        return new ComplexTypeGenericAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericXMLAttributeString }
     *
     */
    public ComplexTypeGenericXMLAttributeString createComplexTypeGenericXMLAttributeString()
    {
        return new ComplexTypeGenericXMLAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttributes }
     *
     */
    public ComplexTypeCustomAttributes createComplexTypeCustomAttributes()
    {
        return new ComplexTypeCustomAttributes();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttribute }
     *
     */
    public ComplexTypeCustomAttribute createComplexTypeCustomAttribute()
    {
        return new ComplexTypeCustomAttribute();
    }

    /**
     * Create an instance of {@link ComplexTypeMultipleCustomAttributeValue }
     *
     */
    public ComplexTypeMultipleCustomAttributeValue createComplexTypeMultipleCustomAttributeValue()
    {
        return new ComplexTypeMultipleCustomAttributeValue();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignments }
     *
     */
    public ComplexTypeRoleAssignments createComplexTypeRoleAssignments()
    {
        return new ComplexTypeRoleAssignments();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignment }
     *
     */
    public ComplexTypeRoleAssignment createComplexTypeRoleAssignment()
    {
        return new ComplexTypeRoleAssignment();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericQuantity }
     *
     */
    public ComplexTypeGenericQuantity createComplexTypeGenericQuantity()
    {
        return new ComplexTypeGenericQuantity();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomData }
     *
     */
    public ComplexTypeCustomData createComplexTypeCustomData()
    {
        return new ComplexTypeCustomData();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Bracket }{@code >}
     * *
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     *         {@link Bracket }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", name = "bracket")
    public JAXBElement<Bracket> createBracket(Bracket value)
    {
        // A null scope makes this a global element. The value is wrapped without copying and can
        // be null.
        return new JAXBElement<Bracket>(_Bracket_QNAME, Bracket.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ChargePlan }{@code >}
     * *
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     *         {@link ChargePlan }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", name = "shipping-charge-plan")
    public JAXBElement<ChargePlan> createShippingChargePlan(ChargePlan value)
    {
        // The element is named shipping-charge-plan, but its type is ChargePlan. That is why the
        // factory method name differs from createChargePlan.
        return new JAXBElement<ChargePlan>(_ShippingChargePlan_QNAME, ChargePlan.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShippingMethod }{@code >}
     * *
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     *         {@link ShippingMethod }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", name = "shipping-method")
    public JAXBElement<ShippingMethod> createShippingMethod(ShippingMethod value)
    {
        // This is the global shipping-method element. ShippingMethod itself has no
        // @XmlRootElement, so it needs this wrapper to marshal standalone.
        return new JAXBElement<ShippingMethod>(_ShippingMethod_QNAME, ShippingMethod.class, null, value);
    }

    /**
     * Create an instance of
     * {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}
     * *
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of
     *         {@link JAXBElement }{@code <}
     *         {@link ComplexTypeMultipleCustomAttributeValue }
     *         {@code >}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(ComplexTypeMultipleCustomAttributeValue value)
    {
        // The scope argument must match the scope in the declaration. Otherwise mixed content in
        // ComplexTypeCustomAttribute would not recognise these elements.
        return new JAXBElement<ComplexTypeMultipleCustomAttributeValue>(_ComplexTypeCustomAttributeValue_QNAME, ComplexTypeMultipleCustomAttributeValue.class, ComplexTypeCustomAttribute.class, value);
    }

}
