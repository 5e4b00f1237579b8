package com.cyrinor.component.shipping_data.binding.impex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for ShippingMethod complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ShippingMethod">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="id" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="active" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="sequence-number" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="ship-time-lower" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="ship-time-upper" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *         &lt;element name="instruction-support" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="start-date" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="end-date" type="{http://www.w3.org/2001/XMLSchema}date" minOccurs="0"/>
 *         &lt;element name="shipping-charge-plan-type" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}custom-attributes" minOccurs="0"/>
 *         &lt;element ref="{http://www.cyrinor.com/xml/ns/enfinity/6.5/bc_shipping_data/impex}shipping-charge-plan" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingMethod", propOrder = { "id", "active", "sequenceNumber", "shipTimeLower", "shipTimeUpper",
        "instructionSupport", "startDate", "endDate", "shippingChargePlanType", "customAttributes",
        "shippingChargePlan" })
public class ShippingMethod
{

    // id is the only element required here, and JAXB does not enforce it when marshalling, so a
    // null id just drops the element.
    @XmlElement(required = true)
    protected String id;
    // Boolean is boxed so that a missing element (null) can be told apart from false.
    protected Boolean active;
    // This is xs:integer mapped to Integer, so values outside the int range cannot be held.
    @XmlElement(name = "sequence-number")
    protected Integer sequenceNumber;
    // This is boxed, and null means the element was absent. The code does not enforce any ordering
    // against shipTimeUpper.
    @XmlElement(name = "ship-time-lower")
    protected Integer shipTimeLower;
    // This is boxed, and null means the element was absent. Nothing here checks that it is at
    // least shipTimeLower.
    @XmlElement(name = "ship-time-upper")
    protected Integer shipTimeUpper;
    // Boxed so null can mean "not given", distinct from false.
    @XmlElement(name = "instruction-support")
    protected Boolean instructionSupport;
    // Holds an xs:date, so only the date fields and an optional timezone are carried, with no time
    // of day.
    @XmlElement(name = "start-date")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar startDate;
    // This is an xs:date. Nothing here checks that it falls on or after startDate.
    @XmlElement(name = "end-date")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar endDate;
    // This is free text. No validation against known plan types happens here.
    @XmlElement(name = "shipping-charge-plan-type")
    protected String shippingChargePlanType;
    @XmlElement(name = "custom-attributes")
    protected ComplexTypeCustomAttributes customAttributes;
    // Each entry marshals as a shipping-charge-plan element. The name matches the global
    // declaration in ObjectFactory.
    @XmlElement(name = "shipping-charge-plan")
    protected List<ChargePlan> shippingChargePlan;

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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value)
    {
        this.id = value;
    }

    /**
     * Returns true if the id property is set.
     * 
     * @return true if id is set
     */
    public boolean isSetId()
    {
        return (this.id != null);
    }

    /**
     * Gets the value of the active property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isActive()
    {
        // The getter uses the "is" prefix but returns a boxed Boolean, so it may return null.
        // Unboxing it directly into a boolean throws a NullPointerException.
        return active;
    }

    /**
     * Sets the value of the active property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setActive(Boolean value)
    {
        this.active = value;
    }

    /**
     * Returns true if the active property is set.
     * 
     * @return true if active is set
     */
    public boolean isSetActive()
    {
        return (this.active != null);
    }

    /**
     * Gets the value of the sequenceNumber property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getSequenceNumber()
    {
        return sequenceNumber;
    }

    /**
     * Sets the value of the sequenceNumber property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setSequenceNumber(Integer value)
    {
        this.sequenceNumber = value;
    }

    /**
     * Returns true if the sequenceNumber property is set.
     * 
     * @return true if sequenceNumber is set
     */
    public boolean isSetSequenceNumber()
    {
        return (this.sequenceNumber != null);
    }

    /**
     * Gets the value of the shipTimeLower property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getShipTimeLower()
    {
        return shipTimeLower;
    }

    /**
     * Sets the value of the shipTimeLower property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setShipTimeLower(Integer value)
    {
        this.shipTimeLower = value;
    }

    /**
     * Returns true if the shipTimeLower property is set.
     * 
     * @return true if shipTimeLower is set
     */
    public boolean isSetShipTimeLower()
    {
        return (this.shipTimeLower != null);
    }

    /**
     * Gets the value of the shipTimeUpper property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getShipTimeUpper()
    {
        return shipTimeUpper;
    }

    /**
     * Sets the value of the shipTimeUpper property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setShipTimeUpper(Integer value)
    {
        this.shipTimeUpper = value;
    }

    /**
     * Returns true if the shipTimeUpper property is set.
     * 
     * @return true if shipTimeUpper is set
     */
    public boolean isSetShipTimeUpper()
    {
        return (this.shipTimeUpper != null);
    }

    /**
     * Gets the value of the instructionSupport property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isInstructionSupport()
    {
        // This may return null. Unboxing without a check throws.
        return instructionSupport;
    }

    /**
     * Sets the value of the instructionSupport property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setInstructionSupport(Boolean value)
    {
        this.instructionSupport = value;
    }

    /**
     * Returns true if the instructionSupport property is set.
     * 
     * @return true if instructionSupport is set
     */
    public boolean isSetInstructionSupport()
    {
        return (this.instructionSupport != null);
    }

    /**
     * Gets the value of the startDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getStartDate()
    {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setStartDate(XMLGregorianCalendar value)
    {
        this.startDate = value;
    }

    /**
     * Returns true if the startDate property is set.
     * 
     * @return true if startDate is set
     */
    public boolean isSetStartDate()
    {
        return (this.startDate != null);
    }

    /**
     * Gets the value of the endDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getEndDate()
    {
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setEndDate(XMLGregorianCalendar value)
    {
        this.endDate = value;
    }

    /**
     * Returns true if the endDate property is set.
     * 
     * @return true if endDate is set
     */
    public boolean isSetEndDate()
    {
        return (this.endDate != null);
    }

    /**
     * Gets the value of the shippingChargePlanType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getShippingChargePlanType()
    {
        return shippingChargePlanType;
    }

    /**
     * Sets the value of the shippingChargePlanType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setShippingChargePlanType(String value)
    {
        this.shippingChargePlanType = value;
    }

    /**
     * Returns true if the shippingChargePlanType property is set.
     * 
     * @return true if shippingChargePlanType is set
     */
    public boolean isSetShippingChargePlanType()
    {
        return (this.shippingChargePlanType != null);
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
     * @param value
     *            allowed object is {@link ComplexTypeCustomAttributes }
     * 
     */
    public void setCustomAttributes(ComplexTypeCustomAttributes value)
    {
        this.customAttributes = value;
    }

    /**
     * Returns true if the customAttributes property is set.
     * 
     * @return true if customAttributes is set
     */
    public boolean isSetCustomAttributes()
    {
        return (this.customAttributes != null);
    }

    /**
     * Gets the value of the shippingChargePlan property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the shippingChargePlan property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getShippingChargePlan().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChargePlan }
     * 
     * 
     */
    public List<ChargePlan> getShippingChargePlan()
    {
        // This getter lazily creates the list, so it never returns null.
        if (shippingChargePlan == null)
        {
            shippingChargePlan = new ArrayList<ChargePlan>();
        }
        return this.shippingChargePlan;
    }

    /**
     * Returns true if the shippingChargePlan property is set.
     * 
     * @return true if shippingChargePlan is set
     */
    public boolean isSetShippingChargePlan()
    {
        // An empty list reports unset, the same as null.
        return ((this.shippingChargePlan != null) && (!this.shippingChargePlan.isEmpty()));
    }

    // A list previously returned by getShippingChargePlan is no longer connected to this object.
    public void unsetShippingChargePlan()
    {
        this.shippingChargePlan = null;
    }

}
