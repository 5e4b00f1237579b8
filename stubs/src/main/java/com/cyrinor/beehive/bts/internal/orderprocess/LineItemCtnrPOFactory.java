/* Stand-in of the host's factory of line item containers of every kind in the in-memory ORM: finds them by UUID. */
package com.cyrinor.beehive.bts.internal.orderprocess;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class LineItemCtnrPOFactory extends Factory
{
    public LineItemCtnrPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }
}
