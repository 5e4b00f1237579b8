package com.cyrinor.component.pricing.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for ProductPriceListEntry elements.
 * 
 * 
 * <p>
 * Java class for ProductPriceListEntry complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductPriceListEntry", propOrder = { "priceScaleTable" })
public class ProductPriceListEntry {

    // Same lazy live-list rule as in ProductPriceDefinitionType; the element is never null through
    // the getter, though it may be empty.
    @XmlElement(name = "price-scale-table", required = true)
    protected List<PriceScaleTable> priceScaleTable;

    @XmlAttribute(name = "sku", required = true)
    protected String sku;

    @XmlAttribute(name = "import-mode")
    protected SimpleTypeImportMode importMode;

    /**
     * Gets the value of the priceScaleTable property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
     * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the priceScaleTable property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPriceScaleTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PriceScaleTable }
     * 
     */
    public List<PriceScaleTable> getPriceScaleTable()
    {
        // Stores the new list in the field, so items added to the returned list are marshalled
        // with this entry.
        if (priceScaleTable == null) {
            priceScaleTable = new ArrayList<PriceScaleTable>();
        }
        return this.priceScaleTable;
    }

    /**
     * Gets the value of the sku property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSku()
    {
        return sku;
    }

    /**
     * Sets the value of the sku property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSku(String value)
    {
        this.sku = value;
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

    // The nested subclass exists only for binding and adds no fields to the base table type.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PriceScaleTable extends com.cyrinor.component.pricing.binding.impex.PriceScaleTable {

    }

}
