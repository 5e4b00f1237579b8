/*
 * Holds the recurring orders that the remote service returns as one list. JAXB binds it as XML,
 * Jackson knows it by a type name, and each entry is a RecurringOrderSO, which the XmlSeeAlso
 * annotation makes known to JAXB.
 */
package com.cyrinor.component.order.capi.remote.client.entities;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A simple object for representing a list of recurring orders.
 */
@XmlRootElement(name = RecurringOrderListSO.TYPENAME)
@JsonTypeName(RecurringOrderListSO.TYPENAME)
@XmlSeeAlso(RecurringOrderSO.class)
public class RecurringOrderListSO
{

    /**
     * the type name.
     */
    public static final String TYPENAME = "recurringOrderList";

    /**
     * The field carries the JAXB binding, not the getter. The list starts empty, so a fresh
     * instance never returns null, but the setter stores whatever reference it is given, null
     * included.
     */
    @XmlElement
    private List<RecurringOrderSO> recurringorders = new ArrayList<>();

    @XmlTransient
    public List<RecurringOrderSO> getRecurringorders()
    {
        return recurringorders;
    }

    public void setRecurringorders(List<RecurringOrderSO> recurringorders)
    {
        this.recurringorders = recurringorders;
    }

}
