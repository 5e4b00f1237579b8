/* Stand-in of the host server's element validator: prepared for the run by the controller (its logger),
   tells the import controller whether an element is to be bulked, and whether its run went well when the
   run ends. It fills in what an element's persistent object has (UUID, domain, OCA), or what a new one will
   have. */
package com.cyrinor.beehive.core.capi.impex;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;

public abstract class ElementValidator
{
    protected Controller controller;
    protected ImpexLogger logger;
    private final ImportElementRecorder importElementRecorder = new ImportElementRecorder();

    /** Prepares the validator for the run of the controller; false stops the run. */
    public boolean prepare(Controller controller)
    {
        setController(controller);
        return true;
    }

    /** Called by the controller of the run. */
    public void setController(Controller controller)
    {
        this.controller = controller;
        this.logger = controller.getLogger();
    }

    /** The domain of that name, or null. */
    protected com.cyrinor.beehive.core.capi.domain.Domain getDomainByName(String name)
    {
        return com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.domain.DomainMgr.class)
                        .getDomainByName(name);
    }

    protected ImportElementRecorder getImportElementRecorder()
    {
        return importElementRecorder;
    }

    /** Gives the element the UUID of its persistent object (a new UUID if there is none), the import domain,
        and the optimistic control attribute of the existing object that the import does not give. */
    protected void complementPersistentObjectAttributes(ElementBusinessObject element, PersistentObject object)
    {
        element.setUUID(object != null ? object.getUUID() : UUIDMgr.getInstance().createUUIDString());
        element.setDomainID(object != null ? object.getDomainID() : controller.getDomainID());
        element.setDomainName(object != null ? object.getDomain().getDomainName() : controller.getDomainName());
        if (element.getOCA() < 0 && object instanceof com.cyrinor.beehive.core.capi.domain.PersistentObjectPO
                        && !((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)object).getOcaNull())
        {
            element.setOCA(((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)object).getOca());
        }
    }

    public abstract boolean isValid(Element element);

    public abstract boolean finish();

    /** Gives the element the custom attribute values of the extensible object (of the table) that the element
        does not set itself, so that writing the element keeps them. */
    protected void complementEOAttributes(ElementBusinessObject element, com.cyrinor.beehive.core.capi.domain.ExtensibleObject object,
                    DBTableExtensibleObject table)
    {
        for (java.util.Iterator<com.cyrinor.beehive.core.capi.domain.AttributeValue> it = object.createAttributeValuesIterator(); it.hasNext();)
        {
            com.cyrinor.beehive.core.capi.domain.AttributeValue value = it.next();
            if (!element.getCustomAttributes().containsKey(value.getName()) && value.getObject() != null)
            {
                element.setCustomAttribute(value.getName(), value.getLocaleID(), value.isLocalized(), value.getType(), ImportMode.UPDATE,
                                value.getObject().toString());
            }
        }
    }
}
