package com.cyrinor.component.profanitycheck.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface in the com.cyrinor.component.profanitycheck.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and
 * classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName _Link_QNAME = new QName(
                    "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex",
                    "link");
    /**
     * The local name value is shared with other element declarations and is told apart by the
     * scope in createComplexTypeCustomAttributeValue.
     */
    private final static QName _ComplexTypeCustomAttributeValue_QNAME = new QName(
                    "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex",
                    "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.cyrinor.component.profanitycheck.binding.impex
     * 
     */
    public ObjectFactory()
    {
        // default constructor required by JAXB
    }

    /**
     * Create an instance of {@link Enfinity }
     * 
     * @return the created instance of {@link Enfinity }
     */
    public Enfinity createEnfinity()
    {
        // Enfinity is the only @XmlRootElement here, so documents are read and written starting
        // from this type.
        return new Enfinity();
    }

    /**
     * Create an instance of {@link ShortLinkType }
     * 
     * @return the created instance of {@link ShortLinkType }
     */
    public ShortLinkType createShortLinkType()
    {
        return new ShortLinkType();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericAttributeString }
     * 
     * @return the created instance of {@link ComplexTypeGenericAttributeString }
     */
    public ComplexTypeGenericAttributeString createComplexTypeGenericAttributeString()
    {
        return new ComplexTypeGenericAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericXMLAttributeString }
     * 
     * @return the created instance of {@link ComplexTypeGenericXMLAttributeString }
     */
    public ComplexTypeGenericXMLAttributeString createComplexTypeGenericXMLAttributeString()
    {
        return new ComplexTypeGenericXMLAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttributes }
     * 
     * @return the created instance of {@link ComplexTypeCustomAttributes }
     */
    public ComplexTypeCustomAttributes createComplexTypeCustomAttributes()
    {
        return new ComplexTypeCustomAttributes();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttribute }
     * 
     * @return the created instance of {@link ComplexTypeCustomAttribute }
     */
    public ComplexTypeCustomAttribute createComplexTypeCustomAttribute()
    {
        return new ComplexTypeCustomAttribute();
    }

    /**
     * Create an instance of {@link ComplexTypeMultipleCustomAttributeValue }
     * 
     * @return the created instance of {@link ComplexTypeMultipleCustomAttributeValue }
     */
    public ComplexTypeMultipleCustomAttributeValue createComplexTypeMultipleCustomAttributeValue()
    {
        return new ComplexTypeMultipleCustomAttributeValue();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignments }
     * 
     * @return the created instance of {@link ComplexTypeRoleAssignments }
     */
    public ComplexTypeRoleAssignments createComplexTypeRoleAssignments()
    {
        return new ComplexTypeRoleAssignments();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignment }
     * 
     * @return the created instance of {@link ComplexTypeRoleAssignment }
     */
    public ComplexTypeRoleAssignment createComplexTypeRoleAssignment()
    {
        return new ComplexTypeRoleAssignment();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericQuantity }
     * 
     * @return the created instance of {@link ComplexTypeGenericQuantity }
     */
    public ComplexTypeGenericQuantity createComplexTypeGenericQuantity()
    {
        return new ComplexTypeGenericQuantity();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomData }
     * 
     * @return the created instance of {@link ComplexTypeCustomData }
     */
    public ComplexTypeCustomData createComplexTypeCustomData()
    {
        return new ComplexTypeCustomData();
    }

    /**
     * Create an instance of {@link LinkGroupsType }
     * 
     * @return the created instance of {@link LinkGroupsType }
     */
    public LinkGroupsType createLinkGroupsType()
    {
        return new LinkGroupsType();
    }

    /**
     * Create an instance of {@link LinkGroupType }
     * 
     * @return the created instance of {@link LinkGroupType }
     */
    public LinkGroupType createLinkGroupType()
    {
        return new LinkGroupType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ShortLinkType }{@code >}
     * 
     * @param value a {@code <}{@link ShortLinkType }{@code >} value
     * @return an {@code <}{@link JAXBElement} object.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex", name = "link")
    public JAXBElement<ShortLinkType> createLink(ShortLinkType value)
    {
        // A null scope makes link a global element, as used by Enfinity's link list.
        return new JAXBElement<ShortLinkType>(_Link_QNAME, ShortLinkType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}
     * 
     * @param value a {@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >} value
     * @return an {@code <}{@link JAXBElement} object.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.3/bc_profanitycheck/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(
                    ComplexTypeMultipleCustomAttributeValue value)
    {
        // The scope limits this value element to content inside ComplexTypeCustomAttribute;
        // elsewhere a value element does not map to this declaration.
        return new JAXBElement<ComplexTypeMultipleCustomAttributeValue>(_ComplexTypeCustomAttributeValue_QNAME,
                        ComplexTypeMultipleCustomAttributeValue.class, ComplexTypeCustomAttribute.class, value);
    }

}
