/*
 * Writes catalog filter extension rows through SQL loader files. prepare clears the state of the
 * previous run and opens one data file, with its record, for each distinct table the extensions
 * name. bulk passes each flagged element with an existing filter to every extension. Along with it
 * go the shared record map, a callback that writes custom attributes into the data file of a
 * table, and a cache that lasts for the run.
 */
package com.cyrinor.component.mvc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.sqlloader.DBTableRecord;
import com.cyrinor.beehive.core.capi.impex.sqlloader.ElementBulkerSQLLDR;
import com.cyrinor.beehive.core.capi.impex.sqlloader.SQLLoaderDataFile;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerSQLLDRCatalogFilterExtension;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The SQL loader bulker of the catalog filter import: the bulker extensions write the rows of the extension elements
 * of existing catalog filters into the data files of their tables, which are loaded when the import finishes. An
 * element whose filter does not exist is logged and not bulked.
 */
public class ElementBulkerSQLLDRCatalogFilter extends ElementBulkerSQLLDR
{
    @Inject
    private Set<ElementBulkerSQLLDRCatalogFilterExtension> extensions;

    /**
     * LinkedHashMap keeps the tables in the order the extensions first name them.
     */
    private final Map<DBTable, SQLLoaderDataFile> dataFiles = new LinkedHashMap<>();
    private final Map<DBTable, DBTableRecord> records = new LinkedHashMap<>();
    /**
     * One key space shared by every extension for a run, so extensions must use distinct keys to
     * keep their objects apart.
     */
    private final Map<String, Object> cache = new HashMap<>();

    @Override
    public boolean prepare(Controller controller)
    {
        super.prepare(controller);
        // Clearing the maps makes every prepare start a new run; files, records and cached objects
        // from an earlier run are dropped.
        dataFiles.clear();
        records.clear();
        cache.clear();
        try
        {
            for (ElementBulkerSQLLDRCatalogFilterExtension extension : extensions)
            {
                for (DBTable table : extension.getDBTables())
                {
                    // A table named by more than one extension gets only one data file and one
                    // record, which all of them then write into.
                    if (!dataFiles.containsKey(table))
                    {
                        SQLLoaderDataFile file = createLoaderDataFile(table, table.getName());
                        dataFiles.put(table, file);
                        records.put(table, file.getRecord());
                    }
                }
            }
            return true;
        }
        catch(IOException e)
        {
            // An IOException stops preparing; files opened before it stay in the map until the
            // next prepare clears them.
            logger.logMessage(1, e, false);
            return false;
        }
    }

    @Override
    public boolean bulk(Element element)
    {
        ElementCatalogFilter catalogFilter = (ElementCatalogFilter)element;
        if (!element.getBulkFlag())
        {
            return false;
        }
        // Unlike the ORM bulker, this bulker never creates filters: an element without an existing
        // filter is logged with its ID and skipped.
        if (catalogFilter.getCatalogFilter() == null)
        {
            logger.logMessage(1, "bc_mvc.impex.catalogfilter.CatalogFilterNotFound", new Object[] { catalogFilter.getID() });
            return false;
        }
        for (ElementBulkerSQLLDRCatalogFilterExtension extension : extensions)
        {
            // The attribute callback looks up the table's data file from prepare, so a table that
            // no extension returned from getDBTables maps to null. The cache callback runs each
            // key's loader only once per run, through computeIfAbsent.
            extension.bulk(records, catalogFilter, controller,
                            (table, record, ownerUUID, attributes, ownerTable) -> bulkCustomAttributes(dataFiles.get(table),
                                            record, ownerUUID, attributes, ownerTable),
                            (key, loader) -> cache.computeIfAbsent(key, k -> loader.get()));
        }
        return true;
    }
}
