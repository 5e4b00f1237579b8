/*
 * Maps the PRICELIST table for impex onto PriceListPO, with uuid declared as a DBTableKeyColumn
 * and the other columns as plain DBTableColumn entries. Because the constructor is private, the
 * static instance returned by getInstance is the only one.
 */
package com.cyrinor.component.pricing.internal.impex;

import java.sql.Types;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;

/**
 * This class represents the DBTable PRICELIST for impex
 */
public class DBTablePriceList extends DBTableExtensibleObject
{
    private static DBTablePriceList table = new DBTablePriceList();
    
    /**
     * constructor
     */
    private DBTablePriceList()
    {
        super("PRICELIST", PriceListPO.class.getName()); // $NON-NLS-1$
        // Here uuid is added as a DBTableKeyColumn, whereas the scale table and scale entry
        // definitions add uuid as a plain column.
        addColumn(new DBTableKeyColumn( "uuid" ));
        addColumn( new DBTableColumn("domainid",false));
        addColumn( new DBTableColumn("oca",Types.INTEGER));
        addColumn( new DBTableColumn("lastmodified",Types.TIMESTAMP));
        addColumn( new DBTableColumn("id",false));
        addColumn( new DBTableColumn("enabledflag",Types.INTEGER));
        // priority is the only column in this table typed as Types.DOUBLE; the validity window
        // follows as two TIMESTAMP columns.
        addColumn( new DBTableColumn("priority",Types.DOUBLE,false));
        addColumn( new DBTableColumn("validfrom",Types.TIMESTAMP));
        addColumn( new DBTableColumn("validto",Types.TIMESTAMP));
        
    }


    /**
     * @return the table
     */
    public static DBTablePriceList getInstance()
    {
        return table;
    }
    
}
