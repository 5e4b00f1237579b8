/*
 * Carries one recurring order between this component and the remote recurring order service. Every
 * value is a field that JAXB binds directly as an XML attribute, and Jackson knows the type by a
 * name. Each getter is marked transient so JAXB does not bind the same property a second time
 * through its accessor. The type has no logic: setters store their arguments unchanged and getters
 * return them.
 */
package com.cyrinor.component.order.capi.remote.client.entities;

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
 * A simple object for representing recurring orders.
 */
@XmlRootElement(name = RecurringOrderSO.TYPENAME)
@JsonTypeName(RecurringOrderSO.TYPENAME)
public class RecurringOrderSO
{
    /**
     * the type name.
     */
    public static final String TYPENAME = "recurringOrder";

    @XmlAttribute
    private String externalID;
    
    @XmlAttribute
    private String documentNo;
    
    @XmlAttribute
    private String basketResource;

    /**
     * The date fields are converted to and from attribute text by DateXmlAdapter, and the interval
     * by PeriodXmlAdapter, so the text format is whatever those adapters define.
     */
    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date startDate;

    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date endDate;

    @XmlAttribute
    @XmlJavaTypeAdapter(PeriodXmlAdapter.class)
    private Period interval;

    /**
     * A wrapper type, so a missing attribute leaves repetitions null, which stays distinct from an
     * explicit zero.
     */
    @XmlAttribute
    private Integer repetitions;

    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date modifiedDate;

    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date creationDate;

    @XmlAttribute
    private String owner;

    /**
     * This and the two flags below are primitive booleans: a missing attribute reads as false, so
     * absence and an explicit false look the same.
     */
    @XmlAttribute
    private boolean active;

    @XmlAttribute
    private boolean expired;
    
    @XmlAttribute
    private boolean fixedPrice;

    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date lastOrderDate;

    @XmlAttribute
    @XmlJavaTypeAdapter(DateXmlAdapter.class)
    private Date nextOrderDate;

    /**
     * A primitive int, so a missing attribute reads as 0.
     */
    @XmlAttribute
    private int orderCount;
    
    @XmlAttribute
    private String targetRepository;
    
    @XmlAttribute
    private String errorCode;
    
    /**
     * Unlike the flags above, this is a wrapper Boolean: it stays null when the service sends no
     * value, so callers can tell unset from false.
     */
    @XmlAttribute
    private Boolean runOutDatedTasks;

    /**
     * Marked transient because the field already carries the binding. If this were removed from
     * any getter here, JAXB would also bind the public getter and setter pair and see two
     * properties with the same name.
     */
    @XmlTransient
    public String getExternalID()
    {
        return externalID;
    }

    public void setExternalID(String externalID)
    {
        this.externalID = externalID;
    }

    @XmlTransient
    public String getBasketResource()
    {
        return basketResource;
    }

    public void setBasketResource(String basketResource)
    {
        this.basketResource = basketResource;
    }

    @XmlTransient
    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    @XmlTransient
    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    @XmlTransient
    public Period getInterval()
    {
        return interval;
    }

    public void setInterval(Period interval)
    {
        this.interval = interval;
    }

    @XmlTransient
    public Integer getRepetitions()
    {
        // This may return null, and unboxing it straight into an int throws NullPointerException.
        return repetitions;
    }

    public void setRepetitions(Integer repetitions)
    {
        this.repetitions = repetitions;
    }

    @XmlTransient
    public Date getModifiedDate()
    {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate)
    {
        this.modifiedDate = modifiedDate;
    }

    @XmlTransient
    public Date getCreationDate()
    {
        return creationDate;
    }

    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    @XmlTransient
    public String getOwner()
    {
        return owner;
    }

    @XmlTransient
    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    @XmlTransient
    public boolean isExpired()
    {
        return expired;
    }

    public void setExpired(boolean expired)
    {
        this.expired = expired;
    }

    @XmlTransient
    public boolean isFixedPrice()
    {
        return fixedPrice;
    }

    public void setFixedPrice(boolean fixedPrice)
    {
        this.fixedPrice = fixedPrice;
    }

    @XmlTransient
    public Date getLastOrderDate()
    {
        return lastOrderDate;
    }

    public void setLastOrderDate(Date lastOrderDate)
    {
        this.lastOrderDate = lastOrderDate;
    }
    
    @XmlTransient
    public Date getNextOrderDate()
    {
        return nextOrderDate;
    }

    public void setNextOrderDate(Date nextOrderDate)
    {
        this.nextOrderDate = nextOrderDate;
    }
    
    @XmlTransient
    public int getOrderCount()
    {
        return orderCount;
    }

    public void setOrderCount(int orderCount)
    {
        this.orderCount = orderCount;
    }

    @XmlTransient
    public String getDocumentNo()
    {
        return documentNo;
    }

    public void setDocumentNo(String documentNo)
    {
        this.documentNo = documentNo;
    }
    
    @XmlTransient
    public String getTargetRepository()
    {
        return targetRepository;
    }

    public void setTargetRepository(String targetRepository)
    {
        this.targetRepository = targetRepository;
    }

    
    @XmlTransient
    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }
    
    /**
     * This may return null, and using it directly in a condition or unboxing it into a boolean
     * throws NullPointerException.
     */
    @XmlTransient
    public Boolean getRunOutDatedTasks()
    {
        return runOutDatedTasks;
    }

    public void setRunOutDatedTasks(Boolean runOutDatedTasks)
    {
        this.runOutDatedTasks = runOutDatedTasks;
    }
}
