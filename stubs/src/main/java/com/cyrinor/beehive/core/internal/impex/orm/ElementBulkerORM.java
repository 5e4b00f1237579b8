/* Stand-in of the host server's bulker base class of ORM imports: each element is bulked in the current
   ORM transaction of the thread, which the bulker begins, stores, commits or rolls back. */
package com.cyrinor.beehive.core.internal.impex.orm;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.impex.ElementBulker;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;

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

    /** Writes the custom attributes of the element into the object, each value in its language (if
        localized); a value of import mode DELETE removes the attribute's value. */
    protected void bulkCustomAttributes(Element element, ExtensibleObject object)
    {
        LocaleMgr locales = NamingMgr.getManager(LocaleMgr.class);
        for (XMLLocalizedElement attribute : element.getCustomAttributes().values())
        {
            for (XMLElement value : attribute.getElements().values())
            {
                LocaleInformation locale = value.isLocalized() ? locales.getLocaleBy(value.getLanguage()) : null;
                if (value.getImportMode() == ImportMode.DELETE)
                {
                    object.removeLocalizedAttribute(value.getName(), locale);
                }
                else
                {
                    object.putLocalizedAttribute(value.getName(), value.getObject(), locale);
                }
            }
        }
    }
}
