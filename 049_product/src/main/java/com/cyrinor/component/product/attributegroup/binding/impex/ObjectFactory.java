package com.cyrinor.component.product.attributegroup.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.cyrinor.component.product.attributegroup.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * Must match the namespace in package-info, otherwise the value element created below would be
     * written in a different namespace than its siblings.
     */
    private final static QName _ComplexTypeCustomAttributeValue_QNAME = new QName(
                                    "http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex",
                                    "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.cyrinor.component.product.attributegroup.binding.impex
     *
     */
    public ObjectFactory()
    {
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
     * Create an instance of {@link ProductAttributeGroup }
     *
     */
    public ProductAttributeGroup createProductAttributeGroup()
    {
        return new ProductAttributeGroup();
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
     * Create an instance of {@link AttributeDescriptors }
     *
     */
    public AttributeDescriptors createAttributeDescriptors()
    {
        return new AttributeDescriptors();
    }

    /**
     * Create an instance of {@link AttributeDescriptor }
     *
     */
    public AttributeDescriptor createAttributeDescriptor()
    {
        return new AttributeDescriptor();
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
     * Create an instance of {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.10/bc_product/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(ComplexTypeMultipleCustomAttributeValue value)
    {
        // The scope argument limits this element declaration to use inside
        // ComplexTypeCustomAttribute; elsewhere an element named value is not mapped to this type.
        return new JAXBElement<ComplexTypeMultipleCustomAttributeValue>(_ComplexTypeCustomAttributeValue_QNAME, ComplexTypeMultipleCustomAttributeValue.class, ComplexTypeCustomAttribute.class, value);
    }

}
