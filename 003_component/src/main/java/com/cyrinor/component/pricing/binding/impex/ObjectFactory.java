package com.cyrinor.component.pricing.binding.impex;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.cyrinor.component.pricing.binding.impex package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The
 * Java representation of XML content can consist of schema derived interfaces and classes representing the binding of
 * schema type definitions, element declarations and model groups. Factory methods for each of these are provided in
 * this class.
 *
 */
@XmlRegistry
public class ObjectFactory
{
    /**
     * Every element name lives in the 7.1 bc_pricing impex namespace; a changed URI no longer
     * matches existing import files.
     */
    private static final QName _ProductPriceDefinition_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "product-price-definition");
    private static final QName _ProductPriceList_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "product-price-list");
    private static final QName _ProductPriceListEntry_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "product-price-list-entry");
    private static final QName _PriceScaleEntry_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "price-scale-entry");
    private static final QName _FixedPriceEntry_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "fixed-price-entry");
    private static final QName _RelativePriceEntry_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "relative-price-entry");
    /**
     * The local name "value" applies only inside ComplexTypeCustomAttribute, as the scoped
     * declaration below shows.
     */
    private static final QName _ComplexTypeCustomAttributeValue_QNAME = new QName("http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", "value");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package:
     * com.cyrinor.component.pricing.binding.impex
     *
     */
    public ObjectFactory()
    {
        // nothing to do here
    }

    /**
     * Create an instance of {@link Products }
     */
    public Products createProducts()
    {
        return new Products();
    }

    /**
     * Create an instance of {@link ProductPriceListEntry }
     */
    public ProductPriceListEntry createProductPriceListEntry()
    {
        return new ProductPriceListEntry();
    }

    /**
     * Create an instance of {@link ProductPriceDefinitionType }
     */
    public ProductPriceDefinitionType createProductPriceDefinitionType()
    {
        return new ProductPriceDefinitionType();
    }

    /**
     * Create an instance of {@link Enfinity }
     */
    public Enfinity createEnfinity()
    {
        return new Enfinity();
    }

    /**
     * Create an instance of {@link ProductPriceListType }
     */
    public ProductPriceListType createProductPriceListType()
    {
        return new ProductPriceListType();
    }

    /**
     * Create an instance of {@link PriceScaleEntryType }
     */
    public PriceScaleEntryType createPriceScaleEntryType()
    {
        return new PriceScaleEntryType();
    }

    /**
     * Create an instance of {@link FixedPriceEntry }
     */
    public FixedPriceEntry createFixedPriceEntry()
    {
        return new FixedPriceEntry();
    }

    /**
     * Create an instance of {@link RelativePriceEntry }
     */
    public RelativePriceEntry createRelativePriceEntry()
    {
        return new RelativePriceEntry();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericAttributeString }
     */
    public ComplexTypeGenericAttributeString createComplexTypeGenericAttributeString()
    {
        return new ComplexTypeGenericAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericXMLAttributeString }
     */
    public ComplexTypeGenericXMLAttributeString createComplexTypeGenericXMLAttributeString()
    {
        return new ComplexTypeGenericXMLAttributeString();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttributes }
     */
    public ComplexTypeCustomAttributes createComplexTypeCustomAttributes()
    {
        return new ComplexTypeCustomAttributes();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomAttribute }
     */
    public ComplexTypeCustomAttribute createComplexTypeCustomAttribute()
    {
        return new ComplexTypeCustomAttribute();
    }

    /**
     * Create an instance of {@link ComplexTypeMultipleCustomAttributeValue }
     */
    public ComplexTypeMultipleCustomAttributeValue createComplexTypeMultipleCustomAttributeValue()
    {
        return new ComplexTypeMultipleCustomAttributeValue();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignments }
     */
    public ComplexTypeRoleAssignments createComplexTypeRoleAssignments()
    {
        return new ComplexTypeRoleAssignments();
    }

    /**
     * Create an instance of {@link ComplexTypeRoleAssignment }
     */
    public ComplexTypeRoleAssignment createComplexTypeRoleAssignment()
    {
        return new ComplexTypeRoleAssignment();
    }

    /**
     * Create an instance of {@link ComplexTypeGenericQuantity }
     */
    public ComplexTypeGenericQuantity createComplexTypeGenericQuantity()
    {
        return new ComplexTypeGenericQuantity();
    }

    /**
     * Create an instance of {@link ComplexTypeCustomData }
     */
    public ComplexTypeCustomData createComplexTypeCustomData()
    {
        return new ComplexTypeCustomData();
    }

    /**
     * Create an instance of {@link CustomerSegments }
     */
    public CustomerSegments createCustomerSegments()
    {
        return new CustomerSegments();
    }

    /**
     * Create an instance of {@link Customers }
     */
    public Customers createCustomers()
    {
        return new Customers();
    }

    /**
     * Create an instance of {@link PriceListScale }
     */
    public PriceListScale createPriceListScale()
    {
        return new PriceListScale();
    }

    /**
     * Create an instance of {@link CustomerSegment }
     */
    public CustomerSegment createCustomerSegment()
    {
        return new CustomerSegment();
    }

    /**
     * Create an instance of {@link Customer }
     */
    public Customer createCustomer()
    {
        return new Customer();
    }

    /**
     * Create an instance of {@link PriceScaleTable }
     */
    public PriceScaleTable createPriceScaleTable()
    {
        return new PriceScaleTable();
    }

    /**
     * Create an instance of {@link PriceScaleEntries }
     */
    public PriceScaleEntries createPriceScaleEntries()
    {
        return new PriceScaleEntries();
    }

    /**
     * Create an instance of {@link TargetGroups }
     */
    public TargetGroups createTargetGroups()
    {
        return new TargetGroups();
    }

    /**
     * Create an instance of {@link Products.Product }
     */
    public Products.Product createProductsProduct()
    {
        return new Products.Product();
    }

    /**
     * Create an instance of {@link ProductPriceListEntry.PriceScaleTable }
     */
    public ProductPriceListEntry.PriceScaleTable createProductPriceListEntryPriceScaleTable()
    {
        return new ProductPriceListEntry.PriceScaleTable();
    }

    /**
     * Create an instance of {@link ProductPriceDefinitionType.PriceScaleTable }
     */
    public ProductPriceDefinitionType.PriceScaleTable createProductPriceDefinitionTypePriceScaleTable()
    {
        return new ProductPriceDefinitionType.PriceScaleTable();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductPriceDefinitionType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "product-price-definition")
    public JAXBElement<ProductPriceDefinitionType> createProductPriceDefinition(ProductPriceDefinitionType value)
    {
        // A null scope makes this a global element declaration.
        return new JAXBElement<>(_ProductPriceDefinition_QNAME, ProductPriceDefinitionType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductPriceListType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "product-price-list")
    public JAXBElement<ProductPriceListType> createProductPriceList(ProductPriceListType value)
    {
        return new JAXBElement<>(_ProductPriceList_QNAME, ProductPriceListType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductPriceListEntry }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "product-price-list-entry")
    public JAXBElement<ProductPriceListEntry> createProductPriceListEntry(ProductPriceListEntry value)
    {
        return new JAXBElement<>(_ProductPriceListEntry_QNAME, ProductPriceListEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PriceScaleEntryType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "price-scale-entry")
    public JAXBElement<PriceScaleEntryType> createPriceScaleEntry(PriceScaleEntryType value)
    {
        // Head of the substitution group that the fixed and relative price entries replace.
        return new JAXBElement<>(_PriceScaleEntry_QNAME, PriceScaleEntryType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link FixedPriceEntry }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "fixed-price-entry", substitutionHeadNamespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", substitutionHeadName = "price-scale-entry")
    public JAXBElement<FixedPriceEntry> createFixedPriceEntry(FixedPriceEntry value)
    {
        // Declared as a substitute for price-scale-entry, so it may appear wherever that element
        // is allowed.
        return new JAXBElement<>(_FixedPriceEntry_QNAME, FixedPriceEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RelativePriceEntry }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "relative-price-entry", substitutionHeadNamespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", substitutionHeadName = "price-scale-entry")
    public JAXBElement<RelativePriceEntry> createRelativePriceEntry(RelativePriceEntry value)
    {
        // Also a substitute for price-scale-entry, like the fixed entry above.
        return new JAXBElement<>(_RelativePriceEntry_QNAME, RelativePriceEntry.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ComplexTypeMultipleCustomAttributeValue }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/xml/ns/enfinity/7.1/bc_pricing/impex", name = "value", scope = ComplexTypeCustomAttribute.class)
    public JAXBElement<ComplexTypeMultipleCustomAttributeValue> createComplexTypeCustomAttributeValue(ComplexTypeMultipleCustomAttributeValue value)
    {
        // Scoped to ComplexTypeCustomAttribute, so this value element is recognized only inside
        // custom attributes.
        return new JAXBElement<>(_ComplexTypeCustomAttributeValue_QNAME, ComplexTypeMultipleCustomAttributeValue.class, ComplexTypeCustomAttribute.class, value);
    }

}
