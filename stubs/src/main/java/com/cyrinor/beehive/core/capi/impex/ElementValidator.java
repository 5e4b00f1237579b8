/* Stand-in of the host server's element validator: prepared for a run of the import controller (its
   logger), tells the controller whether an element is to be bulked, and whether its run went well when the
   run ends. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import java.util.Iterator;

public abstract class ElementValidator
{
    protected Controller controller;
    protected ImpexLogger logger;
    protected DomainMgr domainMgr;

    /** Called by the controller of the run. */
    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
        this.domainMgr = NamingMgr.getManager(DomainMgr.class);
    }

    public Domain getDomainByName(String domainName)
    {
        return NamingMgr.getManager(DomainMgr.class).getDomainByName(domainName);
    }

    /** Gives the element what the persistent object it stands for holds and the import does not give: its
        UUID, domain and optimistic control attribute. */
    protected void complementPersistentObjectAttributes(ElementBusinessObject element, PersistentObject object)
    {
        if (object == null)
        {
            return;
        }
        if (element.getUUID() == null)
        {
            element.setUUID(object.getUUID());
        }
        if (element.getDomainName() == null && object.getDomain() != null)
        {
            element.setDomainName(object.getDomain().getDomainName());
        }
        if (element.getOCA() < 0 && object instanceof com.cyrinor.beehive.core.capi.domain.PersistentObjectPO
                        && !((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)object).getOcaNull())
        {
            element.setOCA(((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)object).getOca());
        }
    }

    public abstract boolean isValid(Element element);

    public abstract boolean finish();

    /** Prepares the validator for the run of the controller; false if it cannot run. */
    public boolean prepare(Controller controller)
    {
        setController(controller);
        return true;
    }

    /** Gives the element the custom attribute values of the extensible object (of the table) that the element
        does not set itself, so that writing the element keeps them. */
    protected void complementEOAttributes(ElementBusinessObject element, ExtensibleObject object, DBTableExtensibleObject table)
    {
        for (Iterator<AttributeValue> it = object.createAttributeValuesIterator(); it.hasNext();)
        {
            AttributeValue value = it.next();
            if (!element.getCustomAttributes().containsKey(value.getName()) && value.getObject() != null)
            {
                element.setCustomAttribute(value.getName(), value.getLocaleID(), value.isLocalized(), value.getType(), ImportMode.UPDATE,
                                value.getObject().toString());
            }
        }
    }
}
