/* The factory of persistent catalog filters. */
package com.cyrinor.component.mvc.internal.filter;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * Adds no methods to Factory; catalog filters are read through the generic ORM factory calls in
 * CatalogFilterMgr.
 */
public class CatalogFilterPOFactory extends Factory
{
    public CatalogFilterPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }
}
