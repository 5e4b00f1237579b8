package com.cyrinor.component.region.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Exclusion complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 *
 * <pre>
 * &lt;complexType name="Exclusion">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="region-id" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Exclusion", propOrder =
{ "regionId" })
public class Exclusion
{
    // Zero or more region-id elements kept in document order; duplicates are not removed.
    @XmlElement(name = "region-id")
    protected List<String> regionId;

    /**
     * Gets the value of the regionId property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the regionId property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getRegionId().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getRegionId()
    {
        // Created lazily so callers can add without a null check.
        if (regionId == null)
        {
            regionId = new ArrayList<>();
        }
        return this.regionId;
    }

    /**
     * Returns true if regionId is not empty.
     *
     * @return true if regionId is not empty
     */
    public boolean isSetRegionId()
    {
        // An exclusion present but with no ids reports false here.
        return (this.regionId != null) && (!this.regionId.isEmpty());
    }

    /**
     * Unsets the regionId by setting it to null.
     */
    public void unsetRegionId()
    {
        // Clears the ids; Region still holds this Exclusion object.
        this.regionId = null;
    }

}
