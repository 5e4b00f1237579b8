/* The manager of product lists: makes lists of a domain, owned by a persistent object (such as a user's
   profile) and of a type, and assigns products to them; the lists are persistent (ProductListPO, with their
   items ProductListItemPO) and found by domain and type, by owner or by UUID; a localized text of null is
   removed. A list is shared with a recipient (an e-mail address) by a secure code of the recipient. An event of
   a list (such as a quote request's submission) is kept with its date as its custom attribute Event:<name>. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPOKey;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.mvc.internal.product.ProductListItemPOFactory;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.mvc.internal.product.ProductListPOFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class ProductListMgr
{
    /**
     * Must equal ProductListPO.SECURE_CODE_PREFIX, because getSecureCodePOsCount counts the
     * attributes written here.
     */
    private static final String SECURE_CODE_PREFIX = "SecureCode:";

    private static ProductListPOFactory lists()
    {
        return (ProductListPOFactory)NamingMgr.getInstance().lookupFactory(ProductListPO.class);
    }

    public ProductList createProductList(Domain domain, PersistentObject owner, int type)
    {
        // Only the owner's UUID is kept, as scopeUUID. getProductLists finds the list again by
        // that UUID.
        return lists().create(domain, owner.getUUID(), type);
    }

    /** Adds an item of one of the product (in its unit) to the list. */
    public ProductListItem assignProductToProductList(ProductList list, Product product)
    {
        // The list must be a ProductListPO or the cast fails. The new item's position is the
        // list's current item count.
        return ((ProductListItemPOFactory)NamingMgr.getInstance().lookupFactory(ProductListItemPO.class))
                        .create((ProductListPO)list, product);
    }

    /** The lists of the domain of that type, in the order they were made. */
    public Iterator<ProductList> createProductListsIterator(Domain domain, int type)
    {
        List<ProductList> result = new ArrayList<>();
        for (Object list : lists().getObjectsBySQLWhere("domainID = ? AND typeCode = ?", new Object[] { domain.getUUID(), type }))
        {
            result.add((ProductList)list);
        }
        return result.iterator();
    }

    /** The lists that the owner (such as a user's profile) has, in the order they were made. */
    @SuppressWarnings("unchecked")
    public <T extends ProductList> Iterator<T> getProductLists(PersistentObject owner)
    {
        // Unchecked: T is not verified here, so a caller expecting another ProductList type fails
        // only when it uses an element.
        return lists().getObjectsBySQLWhere("scopeUUID = ?", new Object[] { owner.getUUID() }).iterator();
    }

    public ProductList getProductListByUUID(String uuid)
    {
        return (ProductList)lists().getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    public ProductListItem getProductListItemByUUID(String uuid)
    {
        return (ProductListItem)NamingMgr.getInstance().lookupFactory(ProductListItemPO.class)
                        .getObjectByPrimaryKeyObject(new ExtensibleObjectPOKey(uuid));
    }

    /** Removes the list with its items. */
    public void remove(ProductList list)
    {
        ((ORMObject)list).remove();
    }

    public void remove(ProductListItem item)
    {
        ((ORMObject)item).remove();
    }

    /** Shares the list with the recipient: the recipient's secure code (a new one if the list has none for him). */
    public String shareProductList(ProductList list, String recipientEmail)
    {
        String secureCode = getSecureCode(list, recipientEmail);
        // Sharing again with the same recipient returns the existing code rather than replacing
        // it, so a code already handed out stays valid.
        if (secureCode == null)
        {
            secureCode = UUIDMgr.getInstance().createUUIDString();
            ((ProductListPO)list).putString(SECURE_CODE_PREFIX + recipientEmail, secureCode);
        }
        return secureCode;
    }

    /** The secure code of the recipient that the list is shared with, or null. */
    public String getSecureCode(ProductList list, String recipientEmail)
    {
        // The e-mail goes into the attribute name exactly as given. No normalization is done here,
        // so the same spelling must be used to find the code again.
        return ((ProductListPO)list).getString(SECURE_CODE_PREFIX + recipientEmail);
    }

    /** Whether the list is shared with a recipient of that secure code. */
    public boolean isInSecureCodes(ProductList list, String secureCode)
    {
        for (Iterator<String> names = ((ProductListPO)list).createAttributeNamesIterator(); names.hasNext();)
        {
            String name = names.next();
            // Only attributes with the secure code prefix count, so another custom attribute
            // holding the same value does not match. A null secureCode throws
            // NullPointerException.
            if (name.startsWith(SECURE_CODE_PREFIX) && secureCode.equals(((ProductListPO)list).getString(name)))
            {
                return true;
            }
        }
        return false;
    }

    /** Shares the list no more with the recipient. */
    public void cancelProductListSharing(String recipientEmail, ProductList list)
    {
        ((ProductListPO)list).removeAttribute(SECURE_CODE_PREFIX + recipientEmail);
    }

    /** Shares the list with no one. */
    public void cancelProductListSharing(ProductList list)
    {
        List<String> names = new ArrayList<>();
        ((ProductListPO)list).createAttributeNamesIterator().forEachRemaining(names::add);
        names.stream().filter(name -> name.startsWith(SECURE_CODE_PREFIX)).forEach(((ProductListPO)list)::removeAttribute);
    }

    /** Records the event of that name (such as "SubmittedToSeller") on the list, now. */
    public void createProductListEvent(ProductListPO list, String eventName)
    {
        // Recording the same event again overwrites the earlier date, so only the latest one is
        // kept.
        list.putDate("Event:" + eventName, new Date());
    }
}
