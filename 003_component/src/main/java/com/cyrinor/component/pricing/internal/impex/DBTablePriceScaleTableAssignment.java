/*
 * Describes PRICESCALETABLEASSIGNMENT for impex, tied to PriceScaleTableAssignmentPO, whose rows
 * link a price scale table, a product and a price list by uuid. As with the other table classes,
 * getInstance returns one instance built when the class loads.
 */
package com.cyrinor.component.pricing.internal.impex;

import java.sql.Types;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.component.pricing.internal.pricelist.PriceScaleTableAssignmentPO;

/**
 * This class represents the DBTable PRICESCALETABLEASSIGNMENT for impex
 */
public class DBTablePriceScaleTableAssignment extends DBTableExtensibleObject
{
    private static DBTablePriceScaleTableAssignment table = new DBTablePriceScaleTableAssignment();
    
    /**
     * constructor
     */
    private DBTablePriceScaleTableAssignment()
    {
        super("PRICESCALETABLEASSIGNMENT", PriceScaleTableAssignmentPO.class.getName()); // $NON-NLS-1$
        addColumn( new DBTableColumn("uuid",false));
        addColumn( new DBTableColumn("domainid",false));
        // Here oca and lastmodified also receive the false argument, unlike in the PRICESCALETABLE
        // and PRICESCALEENTRY definitions.
        addColumn( new DBTableColumn("oca",Types.INTEGER,false));
        addColumn( new DBTableColumn("lastmodified",Types.TIMESTAMP,false));
        addColumn( new DBTableColumn("typecode",Types.INTEGER));
        // The three uuid columns name the scale table, product and price list that one assignment
        // links.
        addColumn( new DBTableColumn("pricescaletableuuid",false));
        addColumn( new DBTableColumn("productuuid",false));
        addColumn( new DBTableColumn("pricelistuuid",false));
    }


    /**
     * @return the table
     */
    public static DBTablePriceScaleTableAssignment getInstance()
    {
        return table;
    }
}
