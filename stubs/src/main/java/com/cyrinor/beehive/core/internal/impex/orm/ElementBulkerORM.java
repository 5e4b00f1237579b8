/* Stand-in of the host server's bulker base class of ORM imports: each element is bulked in the current
   ORM transaction of the thread, which the bulker begins, stores, commits or rolls back. It counts the
   objects it writes, records the elements it works on, and writes an element's custom attributes to its
   persistent object. */
package com.cyrinor.beehive.core.internal.impex.orm;

import com.cyrinor.beehive.core.capi.domain.AttributeHelper;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.ImportElementRecorder;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.impex.ElementBulker;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;

public abstract class ElementBulkerORM extends ElementBulker
{
    protected final ORMMgr ormMgr = NamingMgr.getManager(ORMMgr.class);

    private static Transaction transaction()
    {
        return NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getCurrentTransaction();
    }

    protected void beginTransaction()
    {
        transaction().begin();
    }

    protected void storeTransaction()
    {
        transaction().store();
    }

    protected void commitTransaction()
    {
        transaction().commit();
    }

    protected void rollbackTransaction()
    {
        transaction().rollback();
    }

    private int elementCounter;

    /** Counts one more object written. */
    protected void incElementCounter()
    {
        elementCounter++;
    }

    public int getElementCounter()
    {
        return elementCounter;
    }

    /** The locale ID of the import's session: the controller's default locale. */
    protected String getSessionLocaleID()
    {
        return controller.getDefaultLocaleID();
    }

    /** Gives the persistent object the element's custom attribute values that are not empty. */
    protected void bulkCustomAttributes(ElementBusinessObject element, ExtensibleObject po)
    {
        for (XMLLocalizedElement attribute : element.getCustomAttributes().values())
        {
            for (XMLElement value : attribute.getElements().values())
            {
                if (value.getObject() != null)
                {
                    AttributeHelper.setValue(po, value.getName(), value.getType(), value.isLocalized()
                                    ? NamingMgr.getManager(LocaleMgr.class).getLocaleBy(value.getLanguage()) : null,
                                    value.getObject());
                }
            }
        }
    }
}
