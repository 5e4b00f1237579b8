package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Data type for ProductPriceList elements.
 * 
 * <p>
 * Java class for ProductPriceListType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductPriceListType", propOrder = { "displayName", "description", "enabled", "priority", "validFrom", "validTo", "targetGroups",
                "priceListScale", "products", "productPriceListEntry", "customAttributes" })
public class ProductPriceListType {

    // Repeated element; each entry is a generic string attribute, and several entries with the
    // same name are not merged.
    @XmlElement(name = "display-name")
    protected List<ComplexTypeGenericAttributeString> displayName;

    // With no XmlElement name given, the element name is the field name, "description".
    protected List<ComplexTypeGenericAttributeString> description;

    // Boxed, so an absent element stays null; isEnabled() returns that null, and unboxing it
    // throws a NullPointerException.
    protected Boolean enabled;

    // A Double with no default; null when the element is absent, and callers must check for that
    // before unboxing.
    protected Double priority;

    // The type is String because the adapter handles the conversion to Date; no ordering against
    // validTo is checked.
    @XmlElement(name = "valid-from", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validFrom;

    @XmlElement(name = "valid-to", type = String.class)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Date validTo;

    @XmlElement(name = "target-groups")
    protected TargetGroups targetGroups;

    // The list is created lazily by its getter, with no setter; the propOrder above fixes its
    // position in the output.
    @XmlElement(name = "price-list-scale")
    protected List<PriceListScale> priceListScale;

    // Element name defaults to "products"; the field may be null when absent.
    protected Products products;

    @XmlElement(name = "product-price-list-entry")
    protected List<ProductPriceListEntry> productPriceListEntry;

    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    // Required attribute, but nothing here rejects a null or duplicate id.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    // The XML attribute name is "priceType" in camel case, unlike the hyphenated names used
    // elsewhere; changing it breaks existing files.
    @XmlAttribute(name = "priceType", required = true)
    protected String priceType;

    @XmlAttribute(name = "import-mode")
    protected SimpleTypeImportMode importMode;

    /**
     * Gets the value of the displayName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the displayName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDisplayName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ComplexTypeGenericAttributeString }
     * 
     */
    public List<ComplexTypeGenericAttributeString> getDisplayName()
    {
        // Lazy creation means the getter never returns null; to clear the value, call clear() on
        // the returned list, since there is no setter.
        if (displayName == null) {
            displayName = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.displayName;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the description property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ComplexTypeGenericAttributeString }
     * 
     */
    public List<ComplexTypeGenericAttributeString> getDescription()
    {
        // Same lazy live-list behaviour as getDisplayName().
        if (description == null) {
            description = new ArrayList<ComplexTypeGenericAttributeString>();
        }
        return this.description;
    }

    /**
     * Gets the value of the enabled property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isEnabled()
    {
        // Returns the boxed value as is, which may be null; there is no default, unlike the
        // boolean getters in other types.
        return enabled;
    }

    /**
     * Sets the value of the enabled property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setEnabled(Boolean value)
    {
        this.enabled = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return possible object is {@link Double }
     * 
     */
    public Double getPriority()
    {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value allowed object is {@link Double }
     * 
     */
    public void setPriority(Double value)
    {
        this.priority = value;
    }

    /**
     * Gets the value of the validFrom property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getValidFrom()
    {
        return validFrom;
    }

    /**
     * Sets the value of the validFrom property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    public void setValidFrom(Date value)
    {
        this.validFrom = value;
    }

    /**
     * Gets the value of the validTo property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Sets the value of the validTo property.
     * 
     * @param value allowed object is {@link Date }
     * 
     */
    public void setValidTo(Date value)
    {
        this.validTo = value;
    }

    /**
     * Gets the value of the targetGroups property.
     * 
     * @return possible object is {@link TargetGroups }
     * 
     */
    public TargetGroups getTargetGroups()
    {
        return targetGroups;
    }

    /**
     * Sets the value of the targetGroups property.
     * 
     * @param value allowed object is {@link TargetGroups }
     * 
     */
    public void setTargetGroups(TargetGroups value)
    {
        this.targetGroups = value;
    }

    /**
     * Gets the value of the priceListScale property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the priceListScale property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPriceListScale().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PriceListScale }
     * 
     */
    public List<PriceListScale> getPriceListScale()
    {
        // The returned list is live; changes to it are written back when the object is marshalled.
        if (priceListScale == null) {
            priceListScale = new ArrayList<PriceListScale>();
        }
        return this.priceListScale;
    }

    /**
     * Gets the value of the products property.
     * 
     * @return possible object is {@link Products }
     * 
     */
    public Products getProducts()
    {
        return products;
    }

    /**
     * Sets the value of the products property.
     * 
     * @param value allowed object is {@link Products }
     * 
     */
    public void setProducts(Products value)
    {
        this.products = value;
    }

    /**
     * Gets the value of the productPriceListEntry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the productPriceListEntry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getProductPriceListEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ProductPriceListEntry }
     * 
     */
    public List<ProductPriceListEntry> getProductPriceListEntry()
    {
        // Creates and stores an empty list on first access, so getters never return null, though
        // the list may be empty.
        if (productPriceListEntry == null) {
            productPriceListEntry = new ArrayList<ProductPriceListEntry>();
        }
        return this.productPriceListEntry;
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return possible object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public ComplexTypeCustomAttributes getCustomAttributes()
    {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId()
    {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Gets the value of the priceType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPriceType()
    {
        return priceType;
    }

    /**
     * Sets the value of the priceType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPriceType(String value)
    {
        this.priceType = value;
    }

    /**
     * Gets the value of the importMode property.
     * 
     * @return possible object is {@link SimpleTypeImportMode }
     * 
     */
    public SimpleTypeImportMode getImportMode()
    {
        return importMode;
    }

    /**
     * Sets the value of the importMode property.
     * 
     * @param value allowed object is {@link SimpleTypeImportMode }
     * 
     */
    public void setImportMode(SimpleTypeImportMode value)
    {
        this.importMode = value;
    }

}
