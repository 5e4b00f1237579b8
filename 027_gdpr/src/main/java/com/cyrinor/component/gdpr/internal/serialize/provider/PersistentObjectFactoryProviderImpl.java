/*
 * Resolves an ORM object factory from a name by matching it, ignoring case, against the table
 * names of all class mappings known to the ORM engine. One match resolves the factory through the
 * mapped persistent class name. No match passes the name to the engine unchanged. A null result is
 * logged as a warning and returned to the caller.
 */
package com.cyrinor.component.gdpr.internal.serialize.provider;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.query.processor.QueryExecutionException;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.mapping.ClassMapping;

import java.util.List;

import javax.inject.Inject;

public class PersistentObjectFactoryProviderImpl
{
    @Inject
    private ORMMgr ormMgr;

    /**
     * Returns an ORMObjectFactory for a table or persistent object name.
     */
    public ORMObjectFactory getORMFactoryByTableName(String pTableOrPersistentObjectName)
    {
        List<ClassMapping> classMappings = ormMgr.getORMEngine().getMappingManager().getClassMappings();

        ClassMapping classMapping = null;
        for (ClassMapping temp : classMappings)
        {
            if (pTableOrPersistentObjectName.equalsIgnoreCase(temp.getTableDescription().getTableName()))
            {
                // Two mappings on one table name make the lookup ambiguous, so the search stops
                // with a QueryExecutionException naming the earlier and the current class.
                if (classMapping != null)
                {
                    throw new QueryExecutionException("Found multiple mappings for the table '"
                                    + pTableOrPersistentObjectName + "'. E.g. '"
                                    + classMapping.getClassDescription().getPersistentClass().getName() + "', '"
                                    + temp.getClassDescription().getPersistentClass().getName() + "'.");
                }
                classMapping = temp;
            }
        }
        ORMObjectFactory factory;
        if (classMapping != null)
        {
            // found internal mapping
            factory = ormMgr.getORMEngine()
                            .getFactory(classMapping.getClassDescription().getPersistentClass().getName());
        }
        else
        {
            // assume the parameter was a table name or persistent class name already
            factory = ormMgr.getORMEngine().getFactory(pTableOrPersistentObjectName);
        }

        // Callers must handle null: the per-user lookup skips the table, and the basket lookup
        // fails on requireNonNull.
        if (factory == null)
        {
            Logger.warn(this, "No ORM factory found for table or persistent object: {}", pTableOrPersistentObjectName);
        }

        return factory;
    }
}
