/*
 * Declares the PRICELISTUSERGROUPASSIGNMENT link table for impex, with one instance created at
 * class load. It extends plain DBTable rather than DBTableExtensibleObject and passes no
 * persistent object class name.
 */
package com.cyrinor.component.pricing.internal.impex;

import java.sql.Types;

import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;

/**
 * This class represents the DBTable PRICELISTUSERGROUPASSIGNMENT for impex
 */
public class DBTablePriceListUserGroupAssignment extends DBTable
{
    private static DBTablePriceListUserGroupAssignment table = new DBTablePriceListUserGroupAssignment();
    
    /**
     * constructor
     */
    private DBTablePriceListUserGroupAssignment()
    {
        super("PRICELISTUSERGROUPASSIGNMENT"); // $NON-NLS-1$
        // The price list uuid, user group id and user group domain id are all registered as
        // DBTableKeyColumn entries, leaving oca as the only plain column.
        addColumn(new DBTableKeyColumn("pricelistuuid"));
        addColumn(new DBTableKeyColumn("usergroupid"));
        addColumn(new DBTableKeyColumn("usergroupdomainid"));
        addColumn(new DBTableColumn("oca",Types.INTEGER,false));
    }


    /**
     * @return the table
     */
    public static DBTablePriceListUserGroupAssignment getInstance()
    {
        return table;
    }
    
}
