package com.cyrinor.component.pricing.binding.impex;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Data type for ProductPriceDefinition elements.
 * 
 * 
 * <p>
 * Java class for ProductPriceDefinitionType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductPriceDefinitionType", propOrder = { "priceScaleTable" })
public class ProductPriceDefinitionType {

    // The list is created lazily by the getter and has no setter, so "required" is not enforced
    // and an empty list is possible.
    @XmlElement(name = "price-scale-table", required = true)
    protected List<PriceScaleTable> priceScaleTable;

    @XmlAttribute(name = "sku", required = true)
    protected String sku;

    @XmlAttribute(name = "type-code")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger typeCode;

    // Plain text; its meaning is left to the code that reads it.
    @XmlAttribute(name = "rule")
    protected String rule;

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
        // The first call creates and stores an empty list, so the getter never returns null and
        // later adds stay on this object.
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
     * Gets the value of the typeCode property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getTypeCode()
    {
        // An absent type-code reads as 1 without being stored, so marshalling it again leaves the
        // attribute out.
        if (typeCode == null) {
            return new BigInteger("1");
        } else {
            return typeCode;
        }
    }

    /**
     * Sets the value of the typeCode property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setTypeCode(BigInteger value)
    {
        this.typeCode = value;
    }

    /**
     * Gets the value of the rule property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRule()
    {
        return rule;
    }

    /**
     * Sets the value of the rule property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRule(String value)
    {
        this.rule = value;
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

    // A distinct subclass lets JAXB bind the nested element on its own while it keeps all fields
    // of the shared PriceScaleTable.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class PriceScaleTable extends com.cyrinor.component.pricing.binding.impex.PriceScaleTable {

    }

}
