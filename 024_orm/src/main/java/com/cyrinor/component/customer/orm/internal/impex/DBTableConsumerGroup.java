package com.cyrinor.component.customer.orm.internal.impex;

import com.cyrinor.beehive.core.capi.impex.DBTableColumn;
import com.cyrinor.beehive.core.capi.impex.DBTableExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.DBTableKeyColumn;
import com.cyrinor.component.foundation.internal.usergroup.ConsumerGroupPO;

/**
 * The Class DBTableConsumerGroup is specialized to be used with the ImportExport (INEX) framework on ConsumerGroupPO.
 */
public class DBTableConsumerGroup extends DBTableExtensibleObject
{
    /** singleton. */
    private static final DBTableConsumerGroup instance = new DBTableConsumerGroup();

    /**
     * Defines the table and its columns.
     */
    public DBTableConsumerGroup()
    {
        // Binds the CONSUMERGROUP table to ConsumerGroupPO so the import framework can map rows to
        // that persistent class.
        super("CONSUMERGROUP", ConsumerGroupPO.class.getName());
        // The three key columns uuid, id and domainid identify the row.
        addColumn(new DBTableKeyColumn("uuid"));
        addColumn(new DBTableKeyColumn("id"));
        addColumn(new DBTableKeyColumn("domainid"));
        // The second argument is the JDBC SQL type code: 4 is INTEGER and 93 is TIMESTAMP.
        addColumn(new DBTableColumn("usergroupownedflag", 4));
        addColumn(new DBTableColumn("lastmodified", 93));
        addColumn(new DBTableColumn("oca", 4));
    }

    /**
     * The Method returns the singleton for this row.
     * 
     * @return singleton instance
     */
    public static DBTableConsumerGroup getInstance()
    {
        return instance;
    }
}
