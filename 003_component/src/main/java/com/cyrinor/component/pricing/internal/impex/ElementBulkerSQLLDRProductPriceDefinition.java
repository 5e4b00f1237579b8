package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTableAttributeValue;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportDate;
import com.cyrinor.beehive.core.capi.impex.sqlloader.DBTableRecord;
import com.cyrinor.beehive.core.capi.impex.sqlloader.ElementBulkerSQLLDR;
import com.cyrinor.beehive.core.capi.impex.sqlloader.SQLLoaderDataFile;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * ElementBulker to bulk price definition based on the SQLLoader
 * This bulker bulks the price scales for a product to the database.
 * 
 * used in bc_pricing bundle.
 */
public class ElementBulkerSQLLDRProductPriceDefinition extends ElementBulkerSQLLDR
{
    /**
     * Members to handle the Datafiles for the ORMAble table.
     * This members are created per instance, by copy them from
     * the AbstractDBTable classes.
     * 
     */
    private SQLLoaderDataFile priceDefinitionDataFile = null;
    private SQLLoaderDataFile priceScaleTableDataFile = null;
    private SQLLoaderDataFile priceScaleEntryDataFile = null;

    /**
     * Members to handle the Datafiles for the AttributeValueAble table.
     * This members are created per instance, by copy them from
     * the AbstractDBTable classes.
     * 
     */
    private SQLLoaderDataFile priceDefinitionDataFile_AV = null;
    private SQLLoaderDataFile priceScaleTableDataFile_AV = null;
    private SQLLoaderDataFile priceScaleEntryDataFile_AV = null;

    /**
     * Members to handle the Delete Statements
     */
    private PrintWriter deleteSQLWriter = null;
    /**
     * Only the delete script is written during bulk. The statements take effect when the framework
     * runs the script, not at the moment bulk is called.
     */
    public static final String PRICE_DEFINITION_DELETE_FILE = "Delete-PriceDefinition";

    /**
     * Members to update the last modified timestamp of a product.
     */
    /** Create a print writer for the PL/SQL Script */
    private PrintWriter updateSQLWriter = null;
    /** name of the update script */
    public static final String PRODUCT_LASTMODIFIED_UPDATE_FILE = "Update-Product";

    /**
     * DBTableAttributeValue instances for the attribute value tables per table
     * 
     */
    private static DBTableAttributeValue tablePriceScaleTable_AV = new DBTableAttributeValue("PRICESCALETABLE_AV");
    private static DBTableAttributeValue tablePriceScaleEntry_AV = new DBTableAttributeValue("PRICESCALEENTRY_AV");
    private static DBTableAttributeValue tablePriceDefinition_AV = new DBTableAttributeValue(
                    "PRICEDEFINITIONPRODU_AV");

    /**
     * The PriceDefinitionMgr to get and generate the price scale table and
     * entries
     * 
     */
    private PriceDefinitionMgr priceDefinitionMgr = null;

    /**
     * The Factory to create the table UUID's
     * 
     */
    private UUIDMgr uuidMgr = null;

    /**
     * This set contains deleted tables
     */
    private HashSet deletedTablesSet = new HashSet(1000);
    /**
     * This are the SQL delete statements. They are used to generate
     * the delete script.
     * 
     * These queries operate only on fix known table names.
     * 
     */
    private static final MessageFormat SQL_DELETE_PRICE_DEFINITION = new MessageFormat(
                    "DELETE FROM pricedefinitionproductbinding WHERE pricedefinitionid=''{0}'';");
    private static final MessageFormat SQL_DELETE_PRICE_TABLE = new MessageFormat(
                    "DELETE FROM pricescaletable WHERE uuid=''{0}'';");
    private static final MessageFormat SQL_DELETE_PRICE_ENTRY = new MessageFormat(
                    "DELETE FROM pricescaleentry WHERE pricescaletableid=''{0}'';");
    private static final MessageFormat SQL_DELETE_PRICE_DEFINITION_AV = new MessageFormat(
                    "DELETE FROM pricedefinitionprodu_av WHERE ownerid IN (SELECT uuid FROM pricedefinitionproductbinding WHERE pricedefinitionid=''{0}'');");
    private static final MessageFormat SQL_DELETE_PRICE_TABLE_AV = new MessageFormat(
                    "DELETE FROM pricescaletable_av WHERE ownerid=''{0}'';");
    private static final MessageFormat SQL_DELETE_PRICE_ENTRY_AV = new MessageFormat(
                    "DELETE FROM pricescaleentry_av WHERE ownerid IN (SELECT uuid from pricescaleentry WHERE pricescaletableid=''{0}'');");

    /**
     * This is the SQL statement to update a product last modified.
     */
    private static final MessageFormat SQL_UPDATE_PRODUCT_LASTMODIFIED = new MessageFormat(
                    "UPDATE product SET lastmodified=UTCTIMESTAMP() WHERE sku=''{0}'' AND domainid=''{1}'';");

    /** constructs a new ElementBulkerSQLLDRProductPriceDefinition */
    public ElementBulkerSQLLDRProductPriceDefinition()
    {
        super();
    }

    /**
     * prepare the bulker.
     * 
     * @param controller the ElementBulkerController
     * @return TRUE if no error occurred
     */
    @Override
    public boolean prepare(Controller controller)
    {
        String tableName = null;

        if (!super.prepare(controller))
        {
            return false;
        }

        // create a print writer for the Delete.sql File
        deleteSQLWriter = getSQLScriptPrintWriter(PRICE_DEFINITION_DELETE_FILE);
        // Clearing the set on each prepare keeps table UUIDs from an earlier run from suppressing
        // delete statements in this run.
        deletedTablesSet.clear();

        try
        {
            // Get the managers.
            priceDefinitionMgr = (PriceDefinitionMgr) (NamingMgr.getInstance()
                            .lookupManager("com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr"));
            uuidMgr = UUIDMgr.getInstance();

            // create datafiles for each data table

            // Table - Price Definition
            tableName = DBTablePriceDefinitionProductAssignment.getInstance().getName();
            priceDefinitionDataFile = createLoaderDataFile(DBTablePriceDefinitionProductAssignment.getInstance(),
                            tableName);

            // Table - Price Scale table
            tableName = DBTablePriceScaleTable.getInstance().getName();
            priceScaleTableDataFile = createLoaderDataFile(DBTablePriceScaleTable.getInstance(), tableName);

            // Table - Price Scale entry
            tableName = DBTablePriceScaleEntry.getInstance().getName();
            priceScaleEntryDataFile = createLoaderDataFile(DBTablePriceScaleEntry.getInstance(), tableName);

            // AttributeValueAble tables
            // Table - Price Definition
            tableName = tablePriceDefinition_AV.getName();
            priceDefinitionDataFile_AV = createLoaderDataFile(tablePriceDefinition_AV, tableName);

            // Table - Price Scale table
            tableName = tablePriceScaleTable_AV.getName();
            priceScaleTableDataFile_AV = createLoaderDataFile(tablePriceScaleTable_AV, tableName);

            // Table - Price Scale entry
            tableName = tablePriceScaleEntry_AV.getName();
            priceScaleEntryDataFile_AV = createLoaderDataFile(tablePriceScaleEntry_AV, tableName);

        }
        catch (IOException iox)
        {
            // tableName holds the last table attempted, so the log names the data file whose
            // creation failed.
            logger.logMessage(1, "core.impex.CreatingDataFileError",
                            new Object[] {tableName, iox.getMessage()});
            return false;
        }
        // Initialize the wrapper for the product lastmodified update
        updateSQLWriter = getSQLScriptPrintWriter(PRODUCT_LASTMODIFIED_UPDATE_FILE);
        return true;
    }

    /**
     * Finish the bulker. Do some actions (like close the dataFiles) here , to handle
     * dependencies
     * 
     * 
     * @return TRUE if no error occurred
     */
    @Override
    public boolean finish()
    {
        // The scripts must be finished before being closed, so their content is complete before
        // super.finish() hands them on.
        finishSQLScriptWriter(deleteSQLWriter);
        deleteSQLWriter.close();
        // first close the Scalen dataFiles then the definitions

        // Close Data Files for the ORMAble tables
        // Entry
        priceScaleEntryDataFile.close();
        // Table
        priceScaleTableDataFile.close();
        // Definition
        priceDefinitionDataFile.close();

        // Close Data Files for the AttributeValues

        priceScaleEntryDataFile_AV.close();
        // Table
        priceScaleTableDataFile_AV.close();
        // Definition
        priceDefinitionDataFile_AV.close();
        // finish the Update Script with the product lastmodified update if needed
        finishSQLScriptWriter(updateSQLWriter);

        updateSQLWriter.close();
        return super.finish();
    }

    /**
     * Bulk an ElementProductPriceDefinition to the database.
     * 
     * @param bulkElement the ElementProductPriceDefinition to be bulked
     * @return TRUE if no error occurred
     */
    @Override
    public boolean bulk(Element bulkElement)
    {
        // Cast to the PriceDefinition business element
        ElementProductPriceDefinition priceDefinition = (ElementProductPriceDefinition) bulkElement;

        if (!priceDefinition.getBulkFlag())
        {
            return true;
        }

        try
        {
            // Mode 4 only inserts. Mode 8 only deletes and touches the product. Modes 16 and 32
            // first delete, then insert fresh records. Any other mode writes nothing but still
            // returns true.
            switch (priceDefinition.getImportMode())
            {
                case 4:
                    // Insert a new price definition
                    bulkPriceDefinition(priceDefinition);
                    break;
                case 8:
                    // delete the existing data from the database
                    createDeleteStatements(priceDefinition);
                    // value assignement 'new lastmodified' is used
                    // to update the product entry to invalidate the cache.
                    updateProductLastmodified(priceDefinition);
                    break;
                case 16:
                case 32:
                    // Insert the existing price definition element
                    // first delete the complete pricedefinition and all related data
                    createDeleteStatements(priceDefinition);
                    // Insert a new price definition
                    bulkPriceDefinition(priceDefinition);
                    break;
                default:
                    break;
            }
        }
        catch (SystemException rx)
        {
            logger.logMessage(1, "bc_pricing.impex.Exception", new Object[] {rx});
            return false;
        }
        return true;
    }

    /**
     * Bulks the price definition for a product.
     * This method uses the price definition data file to bulk the data to the
     * data base table.
     */
    private void bulkPriceDefinition(ElementProductPriceDefinition priceDefinition)
    {
        // One record object is reused for every binding. Each flush writes the current field
        // values, so every field must be set again on each pass.
        DBTableRecord record = priceDefinitionDataFile.getRecord();
        int n = priceDefinition.getPriceScaleTables().size();

        // walk through the price scale tables and create a binding record for each
        for (int i = 0; i < n; i++)
        {
            // retrieve the element
            ElementPriceScaleTable priceScaleTable = priceDefinition.getPriceScaleTables().get(
                            i);

            // prepare the record
            String bindingUUID = uuidMgr.createUUIDString();
            record.setString("uuid", bindingUUID);
            // set the generic fields of the table
            record.setString("domainid", priceDefinition.getDomainID());
            record.setTimestamp("lastmodified", importDate);

            // set the optimistic locking counter
            record.setInt("oca", priceDefinition.getOCA());

            // set the table specific fields
            record.setString("productsku", priceDefinition.getSKU());
            record.setString("productdomainname", priceDefinition.getProductDomainName());
            // The binding references the scale table through the UUID of the element table, so
            // bulkPriceScaleTable must write a table row with that same UUID.
            record.setString("pricedefinitionid", priceScaleTable.getUUID());
            record.setString("ruleid", priceDefinition.getRule());
            record.setInt("typecode", priceDefinition.getTypeCode());
            record
                            .setString("pricedefinitionhomename",
                                            "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO");

            // Custom attributes are keyed by the binding UUID generated above.
            bulkCustomAttributes(priceDefinitionDataFile_AV, record, bindingUUID,
                            priceDefinition.getCustomAttributes(), DBTablePriceDefinitionProductAssignment.getInstance());
            // Flush the datafiles, to retain the datafiles from overflow
            record.flush();

            // Bulk the correlated PriceScaleTables
            bulkPriceScaleTable(priceScaleTable);
        }
        // flush all collected records at once
        priceDefinitionDataFile.flush(record);
    }

    /**
     * This method handles the table to persist the pricescaletable record.
     * 
     * @param priceScaleTable
     */
    private void bulkPriceScaleTable(ElementPriceScaleTable priceScaleTable)
    {
        // no prepare and setup needed. The record is copied
        // from the predefined table description.
        DBTableRecord record = priceScaleTableDataFile.getRecord();
        // handle the metas for the table
        record.setString("uuid", priceScaleTable.getUUID());
        record.setString("domainid", priceScaleTable.getDomainID());
        record.setTimestamp("lastmodified", importDate);

        record.setInt("oca", priceScaleTable.getOCA());
        record.setInt("typecode", priceScaleTable.getTypeCode());

        // build the correct date format, before setting the date
        if (priceScaleTable.getValidFrom() != null)
        {
            record.setTimestamp("validfrom", ImportDate.formatImportDate(priceScaleTable.getValidFrom()));
        }
        if (priceScaleTable.getValidTo() != null)
        {
            record.setTimestamp("validto", ImportDate.formatImportDate(priceScaleTable.getValidTo()));
        }
        // Set the usergroup and current code
        record.setString("currencycode", priceScaleTable.getCurrency());
        record.setString("usergroupid", priceScaleTable.getCustomerSegmentID());
        record.setString("usergroupdomainid", priceScaleTable.getUserGroupDomainUUID());

        // Get the correct Flag of table type.
        record.setInt("usergroupbasedflag", (priceScaleTable.getCustomerSegmentID() != null) ? 1 : 0);
        bulkCustomAttributes(priceScaleTableDataFile_AV, record, priceScaleTable.getUUID(),
                        priceScaleTable.getCustomAttributes(), DBTablePriceScaleTable.getInstance());
        record.flush();
        // flush all collected records at once
        priceScaleTableDataFile.flush(record);

        // go down to bulk the price scale entries
        bulkPriceScaleEntries(priceScaleTable);
    }

    /**
     * This method handles the table to persist the priceScaleEntry record.
     * 
     * @param priceScaleTable
     */
    private void bulkPriceScaleEntries(ElementPriceScaleTable priceScaleTable)
    {
        // no prepare and setup needed. The record is copied
        // from the predefined table description.

        DBTableRecord record = priceScaleEntryDataFile.getRecord();

        Iterator iter = priceScaleTable.getPriceScaleEntries().iterator();

        // walk through the list and handle the data.
        while (iter.hasNext())
        {
            ElementPriceScaleEntry priceScaleEntry = (ElementPriceScaleEntry) iter.next();

            // handle the metas for the table
            record.setString("uuid", priceScaleEntry.getUUID());
            record.setString("domainid", priceScaleEntry.getDomainID());
            record.setTimestamp("lastmodified", importDate);

            // set the optimistic locking counter
            record.setInt("oca", priceScaleEntry.getOCA());

            // handle business fields
            record.setInt("typecode", priceScaleEntry.getTypeCode());

            record.setString("quantitylevelunit", priceScaleEntry.getUnit());
            // set a string representation of the amount
            record.setString("quantitylevelvalue", priceScaleEntry.getQuantity().toString());

            // set the baseprice or percentage and the taxrate
            record.setString("singlebasepricecode", priceScaleTable.getCurrency());
            if (priceScaleEntry.getValue() != null)
            {
                // value was set use it
                record.setString("singlebasepricevalue", priceScaleEntry.getValue().toString());
            }
            else
            {
                record.setString("singlebasepricevalue", null);
            }
            if (priceScaleEntry.getPercentage() != null)
            {
                // set percentage in case it was given
                record.setString("percentage", priceScaleEntry.getPercentage().toString());
            }
            else
            {
                record.setString("percentage", null);
            }
            if (priceScaleEntry.getTaxRate() != null)
            {
                // set taxratein case it was given
                record.setString("taxrate", priceScaleEntry.getTaxRate().toString());
            }
            else
            {
                record.setString("taxrate", null);
            }
            // set netprice if set
            record.setInt("netpriceflag", priceScaleEntry.isNetPrice() ? 1 : 0);

            // set the pricescaletableid
            record.setString("pricescaletableid", priceScaleTable.getUUID());

            // Handle the custom attributes
            bulkCustomAttributes(priceScaleEntryDataFile_AV, record, priceScaleEntry.getUUID(),
                            priceScaleEntry.getCustomAttributes(), DBTablePriceScaleEntry.getInstance());
            // Do per entry flushing to reduce memory usage

            record.flush();
        }
        // flush all collected records at once
        priceScaleEntryDataFile.flush(record);
    }

    /**
     * This method handles the delete statements.
     * 
     * As a result the pricedefinition record from pricedefinitionproductbinding table is deleted
     * and the related scaletable and there entries are deleted.
     * 
     * @param elementProductPriceDefinition
     * @throws SystemException
     */
    private void createDeleteStatements(ElementProductPriceDefinition elementProductPriceDefinition)
                    throws SystemException
    {
        // Elements that do not ask to be removed from the database produce no delete statements,
        // even in replace mode.
        if (!elementProductPriceDefinition.removeFromDatabase())
        {
            return;
        }
        Iterator tablesIterTarget = getPriceScaleTables(elementProductPriceDefinition);
        while (tablesIterTarget.hasNext())
        {
            PriceScaleTable pst = (PriceScaleTable) tablesIterTarget.next();

            // check whether it is already in the set
            if (deletedTablesSet.contains(pst.getUUID()))
            {
                // A table matched by several elements in one run gets its delete statements only
                // once.
                continue;
            }
            Object[] formatArg = {pst.getUUID()};
            // Attribute rows are deleted first, because their subselects need the entry and
            // binding rows that later statements remove. The table row goes last.
            deleteSQLWriter.println(SQL_DELETE_PRICE_ENTRY_AV.format(formatArg));
            deleteSQLWriter.println(SQL_DELETE_PRICE_DEFINITION_AV.format(formatArg));
            deleteSQLWriter.println(SQL_DELETE_PRICE_TABLE_AV.format(formatArg));
            deleteSQLWriter.println(SQL_DELETE_PRICE_ENTRY.format(formatArg));
            deleteSQLWriter.println(SQL_DELETE_PRICE_DEFINITION.format(formatArg));
            deleteSQLWriter.println(SQL_DELETE_PRICE_TABLE.format(formatArg));
            // add the uuid to the set
            deletedTablesSet.add(pst.getUUID());
        }
    }

    /**
     * This method handles the update statement of product last modified attribute in the product.
     * 
     * @param elementProductPriceDefinition
     */
    private void updateProductLastmodified(ElementProductPriceDefinition elementProductPriceDefinition)
    {
        // change the last modified on the product
        // which triggers the cache to invalidate the old information
        Object[] formatArg = {escapeSQLLiteral(elementProductPriceDefinition.getSKU()),
                        escapeSQLLiteral(elementProductPriceDefinition.getDomainID())};
        // SKU and domain ID are escaped because they come from the import file and are placed
        // inside quoted literals. Table UUIDs in the delete statements are not escaped.
        updateSQLWriter.println(SQL_UPDATE_PRODUCT_LASTMODIFIED.format(formatArg));
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String escapeSQLLiteral(String value)
    {
        // For example, O'Neil becomes O''Neil. A null value stays null, and MessageFormat then
        // renders it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Retrieve a list of all PriceScaleTables that would be affected
     * by the changes in this instance of a product price definition.
     * A list of all matching price scale tables is created, so they are removed at the same time.
     * 
     * @param elementProductPriceDefinition
     * @return an iterator on the list of price scale tables which have to be removed
     * @throws SystemException
     */
    protected Iterator getPriceScaleTables(ElementProductPriceDefinition elementProductPriceDefinition)
                    throws SystemException
    {
        ArrayList result = new ArrayList();
        // reference to the product
        ProductRef pref = new ProductRef(elementProductPriceDefinition.getSKU(), elementProductPriceDefinition
                        .getProductDomainName());

        Iterator tablesIterTarget = priceDefinitionMgr.getPriceDefinitions(pref, elementProductPriceDefinition
                        .getTypeCode());
        while (tablesIterTarget.hasNext())
        {
            PriceScaleTable pst = (PriceScaleTable) tablesIterTarget.next();
            String userGroupID = null;
            String userGroupDomainID = null;
            String currencyCode = pst.getCurrencyCode();

            if (pst.getUserGroup() != null)
            {
                userGroupID = pst.getUserGroup().getID();
                userGroupDomainID = pst.getUserGroup().getDomainID();
            }

            // search thru the price scales of the element product price definition
            int n = elementProductPriceDefinition.getPriceScaleTables().size();

            for (int i = 0; i < n; i++)
            {
                ElementPriceScaleTable pst1 = elementProductPriceDefinition
                                .getPriceScaleTables().get(i);

                // An element table with no customer segment matches only stored tables of that
                // type and currency without a user group. A segmented element matches
                // only tables with the same group ID and domain.
                if (((pst1.getCustomerSegmentID() == null) && (userGroupID == null))
                                || (((userGroupID != null) && userGroupID.equals(pst1.getCustomerSegmentID()))
                                                && (pst1.getCustomerSegmentRepositoryID() != null
                                                                ? pst1.getCustomerSegmentRepositoryID().equals(userGroupDomainID)
                                                                : userGroupDomainID.equals(pst1.getUserGroupDomainUUID()))))
                {
                    // Currency is compared case-insensitively here, while the ORM bulker compares
                    // currency case-sensitively.
                    if (pst1.getCurrency().equalsIgnoreCase(currencyCode))
                    {
                        result.add(pst);
                    }
                }

            }
        }
        return result.iterator();
    }
}
