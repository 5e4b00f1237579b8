/*
 * SQL loader description of the FILTERGROUPASSIGNMENT table, which links catalog filters to user
 * groups, shared as one instance.
 */
package com.cyrinor.component.mvc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;
import com.cyrinor.component.mvc.internal.filter.FilterGroupAssignmentPO;

import java.sql.Types;

/**
 * The table of the user group assignments of catalog filters (FilterGroupAssignmentPO) for the SQL loader.
 */
public class DBTableFilterGroupAssignment extends DBTableExtensibleObject
{
    private static final DBTableFilterGroupAssignment instance = new DBTableFilterGroupAssignment();

    private DBTableFilterGroupAssignment()
    {
        // The table name, plus the persistent class whose rows the loader writes.
        super("FILTERGROUPASSIGNMENT", FilterGroupAssignmentPO.class.getName());
        // Together, these three key columns identify one row: a catalog filter assigned to a user
        // group of a given domain.
        addColumn(new DBTableKeyColumn("catalogfilterid"));
        addColumn(new DBTableKeyColumn("usergroupid"));
        addColumn(new DBTableKeyColumn("usergroupdomainid"));
        addColumn(new DBTableColumn("domainid"));
        // oca is the only column given an explicit SQL type; the other columns use the
        // DBTableColumn default.
        addColumn(new DBTableColumn("oca", Types.INTEGER));
    }

    /**
     * Returns the same instance on every call; it is built once, when the class is initialised.
     */
    public static DBTableFilterGroupAssignment getInstance()
    {
        return instance;
    }
}
