/* Stand-in of the host server's validator of the custom attributes of an import element against the object
   that they are to be written to: an attribute that the object holds already must keep its type. */
package com.cyrinor.beehive.core.internal.impex;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.impex.XMLElement;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;

import java.util.Iterator;
import java.util.Map;

public class ElementValidatorCustomAttributes
{
    private ImpexLogger logger;

    public void prepare(Controller controller)
    {
        this.logger = controller.getLogger();
    }

    /** Whether each attribute has the type that the object (if given) holds it with already. */
    public boolean isValid(Iterator<Map.Entry<String, XMLLocalizedElement>> attributes, ExtensibleObject object)
    {
        boolean valid = true;
        while (attributes.hasNext())
        {
            Map.Entry<String, XMLLocalizedElement> attribute = attributes.next();
            Iterator<AttributeValue> existing = object == null ? null : object.createAttributeValuesIterator(attribute.getKey());
            if (existing == null || !existing.hasNext())
            {
                continue;
            }
            int type = existing.next().getType();
            for (XMLElement element : attribute.getValue().getElements().values())
            {
                if (XMLElement.convertTypeToSingle(element.getType()) != XMLElement.convertTypeToSingle(type))
                {
                    logger.logMessage(1, "core.impex.CustomAttribute_E_TYPE", new Object[] { attribute.getKey() });
                    valid = false;
                }
            }
        }
        return valid;
    }
}
