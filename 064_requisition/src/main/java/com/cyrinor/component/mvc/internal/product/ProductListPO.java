/* The persistent product list (see ProductList): its domain, owner (scope), type, name, public flag and
   creation date are attributes, its items those of its domain with its UUID as product list UUID; its
   localized display names and descriptions and the secure codes of the recipients it is shared with
   (SecureCode:<e-mail>) are custom attributes. A quote's or quote request's list also has a state, a document
   number, a validity, an owning domain and totals. */
package com.cyrinor.component.mvc.internal.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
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
    /**
     * Must equal ProductListMgr's prefix, because that class writes the secure code attributes
     * counted here.
     */
    static final String SECURE_CODE_PREFIX = "SecureCode:";

    public ProductListPO(ORMObjectFactory factory, ExtensibleObjectPOKey key)
    {
        super(factory, key);
    }

    /**
     * Unlike ProductListItemPO.set, this does not call touch(). Setters that need it call touch()
     * themselves; setCreationDate, setDocumentNo, setOwningDomain, the validity setters and the
     * total setters do not.
     */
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
        // Unboxing: a list without a stored type code throws NullPointerException.
        // ProductListPOFactory.create sets it.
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
        // Loads the related items just to count them. ProductListItemPOFactory uses this count as
        // a new item's position.
        return getItemsPO().size();
    }

    @Override
    public Iterator<ProductListItem> createItemsIterator()
    {
        // A new ArrayList typed as ProductListItem, so the caller iterates this list instead of
        // the related objects' collection.
        return new ArrayList<ProductListItem>(getItemsPO()).iterator();
    }

    /** The number of recipients that the list is shared with. */
    public int getSecureCodePOsCount()
    {
        int count = 0;
        for (Iterator<String> names = createAttributeNamesIterator(); names.hasNext();)
        {
            // Each SecureCode: attribute is one recipient. Example: two SecureCode: attributes and
            // one other attribute give 2.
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
        // The TreeMap orders the texts by locale ID, so toString prints them in a fixed order.
        // String.valueOf turns a null text into "null".
        Map<String, String> texts = new TreeMap<>();
        object.createAttributeValuesIterator(name).forEachRemaining(v -> texts.put(v.getLocaleID(), String.valueOf(v.getObject())));
        return texts;
    }

    @Override
    public String toString()
    {
        List<ProductListItemPO> items = new ArrayList<>(getItemsPO());
        // Reads the items, the domain and every item's quantity, which may load its product.
        return "ProductList(" + texts(this, "displayName") + ", type " + getTypeCode() + " of " + getScopeUUID() + " in "
                        + getDomain().getDomainName() + ": " + items + ")";
    }

    public void setCreationDate(Date date)
    {
        set("creationDate", date);
    }

    /** The state (of a quote or quote request), 0 if it has none. */
    public int getState()
    {
        Integer state = (Integer)getAttributeValueByName("state");
        // An unset state reads as 0, so a stored 0 cannot be told apart from no state.
        return state == null ? 0 : state;
    }

    public void setState(int state)
    {
        set("state", state);
        touch();
    }

    public boolean isModified()
    {
        return Boolean.TRUE.equals(getAttributeValueByName("modified"));
    }

    @Override
    public void setModified(boolean modified)
    {
        set("modified", modified);
        touch();
    }

    /** The items that depend on no other item, in the order they were added. */
    @Override
    public Iterator<ProductListItem> createIndependentItemsIterator()
    {
        List<ProductListItem> result = new ArrayList<>();
        // Items with a parent UUID are left out. The rest keep the order of getItemsPO.
        getItemsPO().stream().filter(item -> item.getParentItemUUID() == null).forEach(result::add);
        return result.iterator();
    }

    public String getDocumentNo()
    {
        return (String)getAttributeValueByName("documentNo");
    }

    public void setDocumentNo(String documentNo)
    {
        set("documentNo", documentNo);
    }

    public void setOwningDomain(Domain domain)
    {
        set("owningDomainID", domain.getUUID());
    }

    public Date getValidFrom()
    {
        return (Date)getAttributeValueByName("validFrom");
    }

    public boolean getValidFromNull()
    {
        // True when no start date is stored.
        return getValidFrom() == null;
    }

    public void setValidFrom(Date date)
    {
        set("validFrom", date);
    }

    public Date getValidTo()
    {
        return (Date)getAttributeValueByName("validTo");
    }

    public boolean getValidToNull()
    {
        return getValidTo() == null;
    }

    public void setValidTo(Date date)
    {
        set("validTo", date);
    }

    public Money getTotal()
    {
        return (Money)getAttributeValueByName("total");
    }

    public void setTotal(Money total)
    {
        set("total", total);
    }

    public Money getOriginTotal()
    {
        return (Money)getAttributeValueByName("originTotal");
    }

    public void setOriginTotal(Money total)
    {
        set("originTotal", total);
    }

    public String getDisplayName(LocaleInformation locale)
    {
        // Reads the localized custom attribute written by setDisplayName.
        return getLocalizedString("displayName", locale);
    }

    /** The display name in the lead locale. */
    public String getDisplayName()
    {
        // Looks up the lead locale on each call.
        return getDisplayName(NamingMgr.getManager(LocaleMgr.class).getLeadLocale());
    }

    public String getDescription(LocaleInformation locale)
    {
        return getLocalizedString("description", locale);
    }
}
