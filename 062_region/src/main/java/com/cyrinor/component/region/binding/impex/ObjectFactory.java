package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.cyrinor.component.region.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * Each QName pairs the shared namespace with the element's local name and must match the name
     * in the matching XmlElementDecl.
     */
    private static final QName _Country_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                          "country");
    private static final QName _Location_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                           "location");
    private static final QName _StateProvince_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                                "state-province");
    private static final QName _Region_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                         "region");
    private static final QName _RegionGeoAssignment_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                                      "region-geo-assignment");
    /**
     * Used for exclusion elements.
     */
    private static final QName _Exclusion_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                            "exclusion");
    /**
     * Local name value is scoped to ComplexTypeCustomAttribute, so it applies only inside a custom
     * attribute.
     */
    private static final QName _ComplexTypeCustomAttributeValue_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex",
                                                                                  "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.cyrinor.component.region.binding.impex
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
        // Plain constructors; JAXB may call these factory methods when building objects during
        // unmarshalling.
        return new Enfinity();
    }

    /**
     * Create an instance of {@link Country }
     *
     */
    public Country createCountry()
    {
        return new Country();
    }

    /**
     * Create an instance of {@link Location }
     *
     */
    public Location createLocation()
    {
        return new Location();
    }

    /**
     * Create an instance of {@link StateProvince }
     *
     */
    public StateProvince createStateProvince()
    {
        return new StateProvince();
    }

    /**
     * Create an instance of {@link Region }
     *
     */
    public Region createRegion()
    {
        return new Region();
    }

    /**
     * Create an instance of {@link RegionGeoAssignment }
     *
     */
    public RegionGeoAssignment createRegionGeoAssignment()
    {
        return new RegionGeoAssignment();
    }

    /**
     * Create an instance of {@link Exclusion }
     *
     */
    public Exclusion createExclusion()
    {
        return new Exclusion();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericAttributeString }
     *
     */
    public ComplexTypeGenericAttributeString createComplexTypeGenericAttributeString()
    {
        // Creates types whose code is in the same package but not listed among the element
        // declarations below.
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
        // Same pattern: a bare no-argument constructor call.
        return new ComplexTypeCustomData();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Country }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "country")
    public JAXBElement<Country> createCountry(Country value)
    {
        // The null scope makes country a global element, usable at top level.
        return new JAXBElement<>(_Country_QNAME, Country.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Location }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "location")
    public JAXBElement<Location> createLocation(Location value)
    {
        // Global element; the value passed in is wrapped, not copied.
        return new JAXBElement<>(_Location_QNAME, Location.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link StateProvince }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "state-province")
    public JAXBElement<StateProvince> createStateProvince(StateProvince value)
    {
        // Global scope, matching the state-province name.
        return new JAXBElement<>(_StateProvince_QNAME, StateProvince.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Region }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "region")
    public JAXBElement<Region> createRegion(Region value)
    {
        // Global scope, matching the region name.
        return new JAXBElement<>(_Region_QNAME, Region.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegionGeoAssignment }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "region-geo-assignment")
    public JAXBElement<RegionGeoAssignment> createRegionGeoAssignment(RegionGeoAssignment value)
    {
        // Global scope, matching the region-geo-assignment name.
        return new JAXBElement<>(_RegionGeoAssignment_QNAME, RegionGeoAssignment.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Exclusion }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "exclusion")
    public JAXBElement<Exclusion> createExclusion(Exclusion value)
    {
        // Global element declaration for exclusion, used in addition to the Region field of the
        // same name.
        return new JAXBElement<>(_Exclusion_QNAME, Exclusion.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_region/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(ComplexTypeMultipleCustomAttributeValue value)
    {
        // Passing ComplexTypeCustomAttribute as scope ties this value element to the content list
        // of that class; a JAXBElement built with a null scope would not match that declaration.
        return new JAXBElement<>(_ComplexTypeCustomAttributeValue_QNAME, ComplexTypeMultipleCustomAttributeValue.class,
                                 ComplexTypeCustomAttribute.class, value);
    }

}
