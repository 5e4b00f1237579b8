/* The persistent product list (see ProductList): its domain, owner (scope), type, name, public flag and
   creation date are attributes, its items those of its domain with its UUID as product list UUID; its
   localized display names and descriptions and the secure codes of the recipients it is shared with
   (SecureCode:<e-mail>) are custom attributes. */
package com.cyrinor.component.mvc.internal.product;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProductListPO extends ExtensibleObjectPO implements ProductList
{
    static final String SECURE_CODE_PREFIX = "SecureCode:";

    public ProductListPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    private void set(String name, Object value)
    {
        setAttributeValue(getFactory().getClassDescription().getAttributeDescription(name), value);
    }

    /** The UUID of the list's owner (such as a user's profile). */
    public String getScopeUUID()
    {
        return (String)getAttributeValueByName("scopeUUID");
    }

    public int getTypeCode()
    {
        return (Integer)getAttributeValueByName("typeCode");
    }

    public String getName()
    {
        return (String)getAttributeValueByName("name");
    }

    public void setName(String name)
    {
        set("name", name);
        touch();
    }

    public boolean isPublic()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("publicFlag"));
    }

    public void setPublic(boolean flag)
    {
        set("publicFlag", flag);
        touch();
    }

    public Date getCreationDate()
    {
        return (Date)getAttributeValueByName("creationDate");
    }

    /** The items, in the order they were added. */
    @SuppressWarnings("unchecked")
    public Collection<ProductListItemPO> getItemsPO()
    {
        return getRelatedObjects(getFactory().getClassDescription().getRelationDescription("items"));
    }

    public Iterator<ProductListItemPO> getItems()
    {
        return getItemsPO().iterator();
    }

    public int getItemsCount()
    {
        return getItemsPO().size();
    }

    @Override
    public Iterator<ProductListItem> createItemsIterator()
    {
        return new ArrayList<ProductListItem>(getItemsPO()).iterator();
    }

    /** The number of recipients that the list is shared with. */
    public int getSecureCodePOsCount()
    {
        int count = 0;
        for (Iterator<String> names = createAttributeNamesIterator(); names.hasNext();)
        {
            count += names.next().startsWith(SECURE_CODE_PREFIX) ? 1 : 0;
        }
        return count;
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        putLocalizedString("displayName", displayName, locale);
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    /** The texts of the localized attribute by locale ID. */
    static Map<String, String> texts(ExtensibleObjectPO object, String name)
    {
        Map<String, String> texts = new TreeMap<>();
        object.createAttributeValuesIterator(name).forEachRemaining(v -> texts.put(v.getLocaleID(), String.valueOf(v.getObject())));
        return texts;
    }

    @Override
    public String toString()
    {
        List<ProductListItemPO> items = new ArrayList<>(getItemsPO());
        return "ProductList(" + texts(this, "displayName") + ", type " + getTypeCode() + " of " + getScopeUUID() + " in "
                        + getDomain().getDomainName() + ": " + items + ")";
    }
}
