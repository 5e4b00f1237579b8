/*
 * Describes the PRICEDEFINITIONPRODUCTBINDING table to the impex layer as a named set of column
 * descriptors tied to the PriceDefinitionProductAssignmentPO class name. A shared instance is
 * built when the class loads and handed out by getInstance.
 */
package com.cyrinor.component.pricing.internal.impex;

import java.sql.Types;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.component.pricing.internal.definition.PriceDefinitionProductAssignmentPO;

/**
 * This class represents the DBTable PRICEDEFINITIONPRODUCTBINDING for impex
 */
public class DBTablePriceDefinitionProductAssignment extends DBTableExtensibleObject
{
    /**
     * Built once during class initialization; the constructor is public, so other callers can
     * still create separate instances that getInstance does not return.
     */
    private static DBTablePriceDefinitionProductAssignment table = new DBTablePriceDefinitionProductAssignment();
    
    /**
     * constructor
     */
    public DBTablePriceDefinitionProductAssignment()
    {
        super("PRICEDEFINITIONPRODUCTBINDING", PriceDefinitionProductAssignmentPO.class.getName()); // $NON-NLS-1$
        // Columns are added in the order listed; those given a java.sql.Types code are INTEGER or
        // TIMESTAMP, and the rest use the forms of DBTableColumn without a type.
        addColumn( new DBTableColumn("uuid", false));
        addColumn( new DBTableColumn("domainid",false));
        addColumn( new DBTableColumn("oca",Types.INTEGER));
        addColumn( new DBTableColumn("lastmodified",Types.TIMESTAMP));
        addColumn( new DBTableColumn("productsku"));
        addColumn( new DBTableColumn("productdomainname"));
        addColumn( new DBTableColumn("pricedefinitionid"));
        addColumn( new DBTableColumn("ruleid"));
        addColumn( new DBTableColumn("typecode",Types.INTEGER));
        addColumn( new DBTableColumn("pricedefinitionhomename"));
    }


    /**
     * @return the table
     */
    public static DBTablePriceDefinitionProductAssignment getInstance()
    {
        return table;
    }
    
}
