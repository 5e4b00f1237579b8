package com.cyrinor.component.mvc.capi.impex.catalogfilter.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.DBTable;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.impex.sqlloader.DBTableRecord;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.function.Supplier;

/**
 * An extension of the SQL loader bulker of the catalog filter import: writes rows of its extension elements of a
 * catalog filter element into the records of its tables (one table: getDBTable, several: getDBTables; an extension
 * gives one of them).
 */
public interface ElementBulkerSQLLDRCatalogFilterExtension
{
    /**
     * The record map holds one record for each table declared by any extension. Called only for
     * flagged elements whose catalog filter exists.
     */
    void bulk(Map<DBTable, DBTableRecord> recordMap, ElementCatalogFilter catalogFilter, Controller controller,
                    CustomAttributesBulker attributesBulker, ExtensionObjectsCache cache);

    /**
     * The two defaults call each other, so an implementation must override at least one. Otherwise
     * the calls recurse until StackOverflowError.
     */
    default DBTable getDBTable()
    {
        // The first of the declared tables.
        return getDBTables().iterator().next();
    }

    default Collection<DBTable> getDBTables()
    {
        return Collections.singletonList(getDBTable());
    }

    /** Writes the rows of custom attribute values of an owner row into the records of an attribute value table. */
    interface CustomAttributesBulker
    {
        void bulkCustomAttributes(DBTable attributeValueTable, DBTableRecord attributeValueRecord, String ownerUUID,
                        Map<String, XMLLocalizedElement> attributes, DBTable ownerTable);
    }

    /** Objects that the extensions keep for the run of an import, by key. */
    interface ExtensionObjectsCache
    {
        /** The object of the key; the loader gives it when there is none yet. */
        Object get(String key, Supplier<?> loader);
    }
}
