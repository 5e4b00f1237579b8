/*
 * Describes the PRICESCALETABLE table for impex and associates it with PriceScaleTablePO. The
 * columns carry a table's type code, validity range, currency code and user group reference with a
 * flag, and one instance created at class load is shared through getInstance.
 */
package com.cyrinor.component.pricing.internal.impex;

import java.sql.Types;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

/**
 * This class represents the DBTable PRICESCALETABLE for impex
 */
public class DBTablePriceScaleTable extends DBTableExtensibleObject
{
    private static DBTablePriceScaleTable table = new DBTablePriceScaleTable();
    
    /**
     * constructor
     */
    private DBTablePriceScaleTable()
    {
        super("PRICESCALETABLE", PriceScaleTablePO.class.getName()); // $NON-NLS-1$
        addColumn(new DBTableColumn("uuid", false));
        addColumn(new DBTableColumn("domainid", false));
        addColumn(new DBTableColumn("oca", Types.INTEGER));
        addColumn(new DBTableColumn("lastmodified", Types.TIMESTAMP));
        addColumn(new DBTableColumn("typecode",Types.INTEGER));
        // validfrom and validto are TIMESTAMP columns; updateOrCreatePriceScaleTable sets both
        // values from the imported table element.
        addColumn(new DBTableColumn("validfrom",Types.TIMESTAMP));
        addColumn(new DBTableColumn("validto",Types.TIMESTAMP));
        addColumn(new DBTableColumn("currencycode"));
        // The user group is referenced by id and domain id in two columns, the same pair that
        // PRICELISTUSERGROUPASSIGNMENT registers as key columns.
        addColumn(new DBTableColumn("usergroupid"));
        addColumn(new DBTableColumn("usergroupdomainid"));
        addColumn(new DBTableColumn("usergroupbasedflag",Types.INTEGER));
    }


    /**
     * @return the table
     */
    public static DBTablePriceScaleTable getInstance()
    {
        return table;
    }
    
}
