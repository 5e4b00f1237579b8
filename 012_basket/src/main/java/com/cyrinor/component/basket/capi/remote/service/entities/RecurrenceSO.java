package com.cyrinor.component.basket.capi.remote.service.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.cyrinor.common.webinterface.capi.xml.DateXmlAdapter;
import com.cyrinor.common.webinterface.capi.xml.PeriodXmlAdapter;

import java.time.Period;
import java.util.Date;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 *  This Class represents the REST object that holds all recurring order data.
 *  The data in this class will help to create a recurring order in the source shop.
 */
@XmlRootElement(name = "recurrence")
@JsonTypeName(RecurrenceSO.TYPENAME)
public class RecurrenceSO
{
    public static final String TYPENAME = "recurrence";

    /**
     * The fields carry the XML attribute mapping; the getters are marked XmlTransient so JAXB does
     * not map each value a second time.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date startDate;

    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date endDate;

    /**
     * PeriodXmlAdapter turns the Period into and from its attribute text; without it JAXB would
     * have no way to write a java.time.Period.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(PeriodXmlAdapter.class)
    private Period interval;

    /**
     * The Integer stays null when unset, and a null attribute is left out of the XML.
     */
    @XmlAttribute
    private Integer repetitions;

    /**
     * A Boolean, not a boolean, so absent reads as null rather than false; callers must decide
     * what null means.
     */
    @XmlAttribute
    private Boolean executeMissedOrders;

    /**
     * Gets the starting point of the recurrence aspects.
     *
     * @return  The Date from the start of the recurrence.
     */
    @XmlTransient
    public Date getStartDate()
    {
        // Returns the stored Date object itself, so a caller changing it changes this entity too.
        return startDate;
    }

    /**
     * Sets the starting point of the recurrence.
     *
     * @param startDate     Date of the new recurrence start.
     */
    public void setStartDate(Date startDate)
    {
        // The start and end dates are not checked against each other here; an end before the start
        // is stored unchanged.
        this.startDate = startDate;
    }

    /**
     * Returns the current point of the ending recurrence.
     *
     * @return  The {@link Date} of the end of the recurrence.
     */
    @XmlTransient
    public Date getEndDate()
    {
        return endDate;
    }

    /**
     * Sets the ending point of the recurrence.
     *
     * @param endDate   Date of the new end of the recurrence.
     */
    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    /**
     * Gets the recurring interval of the recurrence.
     *
     * @return  The interval of the recurrence.
     */
    @XmlTransient
    public Period getInterval()
    {
        return interval;
    }

    /**
     * Sets the recurring interval of the recurrence.
     *
     * @param interval  The new interval of the recurrence.
     */
    public void setInterval(Period interval)
    {
        // Any Period is accepted, including zero or negative ones; nothing here rejects them.
        this.interval = interval;
    }

    /**
     * Gets the repetitions of the generated order process.
     *
     * @return  The repetitions of the created recurring orders.
     */
    @XmlTransient
    public Integer getRepetitions()
    {
        return repetitions;
    }

    /**
     * Sets the repetitions of the generated order process.
     *
     * @param repetitions   The new repetitions of the recurring orders.
     */
    public void setRepetitions(Integer repetitions)
    {
        // Zero, negative or null values are stored unchanged.
        this.repetitions = repetitions;
    }


    /**
     * Returns whether missed orders of the recurrence process should be executed.
     *
     * @return  Whether the missed orders of the recurring order process are executed.
     */
    @XmlTransient
    public Boolean getExecuteMissedOrders()
    {
        return executeMissedOrders;
    }

    /**
     * Sets whether missed orders of the recurring order process should be executed.
     *
     * @param executeMissedOrders   The boolean value to execute the missed orders of the order process or not.
     */
    public void setExecuteMissedOrders(Boolean executeMissedOrders)
    {
        this.executeMissedOrders = executeMissedOrders;
    }
}
