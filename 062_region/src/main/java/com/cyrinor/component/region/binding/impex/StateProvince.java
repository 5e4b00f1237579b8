package com.cyrinor.component.region.binding.impex;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * StateProvince element declaration.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StateProvince", propOrder = { "id", "countryId", "customAttributes" })
public class StateProvince {
    // Required on the wire, but the field itself is not checked here, so an instance built in code
    // can still hold null until marshalled.
    @XmlElement(required = true)
    protected String id;
    // Serialized as "country-id" rather than the field name; renaming the field does not change
    // the XML, but changing this name does.
    @XmlElement(name = "country-id", required = true)
    protected String countryId;
    // Optional element; when null it is left out of the marshalled XML entirely.
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *         possible object is {@link String }
     *         
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *              allowed object is {@link String }
     *              
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the boolean value if the id property is set.
     * 
     * @return true if the id property is set, else false
     */
    public boolean isSetId() {
        // A null id counts as unset, while an empty string counts as set.
        return (this.id != null);
    }

    /**
     * Gets the value of the countryId property.
     * 
     * @return
     *         possible object is {@link String }
     *         
     */
    public String getCountryId() {
        return countryId;
    }

    /**
     * Sets the value of the countryId property.
     * 
     * @param value
     *              allowed object is {@link String }
     *              
     */
    public void setCountryId(String value) {
        this.countryId = value;
    }

    /**
     * Gets the boolean value if the countryId property is set.
     * 
     * @return true if the countryId property is set, else false
     */
    public boolean isSetCountryId() {
        return (this.countryId != null);
    }

    /**
     * Gets the value of the customAttributes property.
     * 
     * @return
     *         possible object is {@link ComplexTypeCustomAttributes }
     *         
     */
    public ComplexTypeCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    /**
     * Sets the value of the customAttributes property.
     * 
     * @param value
     *              allowed object is {@link ComplexTypeCustomAttributes }
     *              
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value) {
        this.customAttributes = value;
    }

    /**
     * Gets the boolean value if the customAttributes property is set.
     * 
     * @return true if the customAttributes property is set, else false
     */
    public boolean isSetCustomAttributes() {
        // Only null counts as unset; an empty custom attributes object still reports true.
        return (this.customAttributes != null);
    }

}
