/* Stand-in of the host server's staging web object provider of extensible persistent objects: the web
   object also holds the custom attribute values, as attributes "custom:<name>:<locale ID>" (text values);
   merge puts them back. */
package com.cyrinor.beehive.core.capi.staging.webservice;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.orm.capi.common.ORMObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExtensibleObjectWOProvider extends BasicWebObjectProvider
{
    private static final String CUSTOM = "custom:";

    @Override
    public WebObject create(Object orm, Map<String, Object> parameters)
    {
        return createExtensibleWebObject(orm, parameters);
    }

    /** The web object of the extensible object with its custom attribute values. */
    protected WebObject createExtensibleWebObject(Object orm, Map<String, Object> parameters)
    {
        WebObject webObject = super.create(orm, parameters);
        List<WebAttribute> attributes = new ArrayList<>(Arrays.asList(webObject.getAttributes()));
        for (Iterator<AttributeValue> it = ((ExtensibleObject)orm).createAttributeValuesIterator(); it.hasNext();)
        {
            AttributeValue av = it.next();
            if (av.getObject() instanceof String)
            {
                attributes.add(new WebAttribute(CUSTOM + av.getName() + ":" + av.getLocaleID(), (String)av.getObject(), String.class.getName()));
            }
        }
        webObject.setAttributes(attributes.toArray(new WebAttribute[0]));
        return webObject;
    }

    @Override
    protected void setAttributes(WebObject webObject, ORMObject object)
    {
        super.setAttributes(webObject, object);
        for (WebAttribute attribute : webObject.getAttributes())
        {
            if (attribute.getName().startsWith(CUSTOM))
            {
                String[] nameAndLocale = attribute.getName().substring(CUSTOM.length()).split(":", 2);
                ((ExtensibleObject)object).putLocalizedAttribute(nameAndLocale[0], attribute.getValue(), nameAndLocale[1].isEmpty() ? null
                                : com.cyrinor.beehive.core.capi.naming.NamingMgr.getManager(com.cyrinor.beehive.core.capi.localization.LocaleMgr.class)
                                                .getLocaleBy(nameAndLocale[1]));
            }
        }
    }
}
