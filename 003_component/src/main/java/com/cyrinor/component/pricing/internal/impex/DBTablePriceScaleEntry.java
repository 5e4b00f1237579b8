/*
 * Describes the PRICESCALEENTRY table for impex and links it to PriceScaleEntryPO. Its columns
 * hold an entry's quantity level, single base price, percentage, net flag, tax rate and owning
 * scale table id, and getInstance returns the one instance built at class load.
 */
package com.cyrinor.component.pricing.internal.impex;

import java.sql.Types;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.component.pricing.internal.scale.PriceScaleEntryPO;

/**
 * This class represents the DBTable PRICESCALEENTRY for impex
 */
public class DBTablePriceScaleEntry extends DBTableExtensibleObject
{
    private static DBTablePriceScaleEntry table = new DBTablePriceScaleEntry();
    
    /**
     * constructor
     */
    private DBTablePriceScaleEntry()
    {
        super("PRICESCALEENTRY", PriceScaleEntryPO.class.getName()); // $NON-NLS-1$
        addColumn( new DBTableColumn("uuid",false));
        addColumn( new DBTableColumn("domainid",false));
        addColumn( new DBTableColumn("oca",Types.INTEGER));
        addColumn( new DBTableColumn("lastmodified",Types.TIMESTAMP));
        addColumn( new DBTableColumn("typecode",Types.INTEGER));
        // The quantity level and the single base price each take two columns, a unit or code plus
        // a value.
        addColumn( new DBTableColumn("quantitylevelunit"));
        addColumn( new DBTableColumn("quantitylevelvalue"));
        addColumn( new DBTableColumn("singlebasepricecode"));
        addColumn( new DBTableColumn("singlebasepricevalue"));
        addColumn( new DBTableColumn("percentage"));
        // netpriceflag is stored as Types.INTEGER, like typecode above.
        addColumn( new DBTableColumn("netpriceflag",Types.INTEGER));
        // The owning scale table id is created with the false argument, as are uuid and domainid.
        addColumn( new DBTableColumn("pricescaletableid",false));
        addColumn( new DBTableColumn("taxrate"));
    }


    /**
     * @return the table
     */
    public static DBTablePriceScaleEntry getInstance()
    {
        return table;
    }
    
}
