/*
 * Holds one shipping charge plan read from an import: an id, a tax class name and a list of
 * brackets, all reset to null by clear.
 */
package com.cyrinor.component.shipping.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.List;

public class ElementShippingChargePlan extends ElementBusinessObject
{
    private String id;
    private String taxClass;

    /**
     * Raw list; the type of its entries is not fixed here.
     */
    private List brackets;


    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTaxClass()
    {
        return taxClass;
    }

    public void setTaxClass(String taxClass)
    {
        this.taxClass = taxClass;
    }

    public List getBrackets()
    {
        return brackets;
    }

    public void setBrackets(List brackets)
    {
        this.brackets = brackets;
    }

    public String getClassName()
    {
        return getClass().getName();
    }

    @Override
    public void clear()
    {
        super.clear();

        this.id = null;
        this.taxClass = null;
        this.brackets = null;
    }
}
