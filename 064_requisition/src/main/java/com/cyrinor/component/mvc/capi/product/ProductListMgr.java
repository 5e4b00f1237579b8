/* The manager of product lists: makes lists of a domain, owned by a persistent object (such as a user's
   profile) and of a type, and assigns products to them; the lists are kept in memory and found by domain
   and type; a localized text of null is removed. */
package com.cyrinor.component.mvc.capi.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class ProductListMgr
{
    private static final class Item implements ProductListItem
    {
        private final String uuid = UUIDMgr.getInstance().createUUIDString();
        private final Product product;
        private Quantity quantity;
        private final Map<String, String> names = new ConcurrentHashMap<>();
        private final Map<String, String> descriptions = new ConcurrentHashMap<>();

        Item(Product product)
        {
            this.product = product;
            this.quantity = Quantity.getOneQuantity(product.getUnit());
        }

        @Override
        public String getUUID()
        {
            return uuid;
        }

        @Override
        public String getName()
        {
            return product.getSKU();
        }

        @Override
        public Product getProduct()
        {
            return product;
        }

        @Override
        public void setQuantity(Quantity quantity)
        {
            this.quantity = quantity;
        }

        @Override
        public void setName(String name, LocaleInformation locale)
        {
            put(names, locale, name);
        }

        @Override
        public void setDescription(String description, LocaleInformation locale)
        {
            put(descriptions, locale, description);
        }

        @Override
        public String toString()
        {
            return quantity + " x " + product.getSKU() + (names.isEmpty() ? "" : " " + names);
        }
    }

    private static final class List_ implements ProductList
    {
        private final String uuid = UUIDMgr.getInstance().createUUIDString();
        private final Domain domain;
        private final PersistentObject owner;
        private final int type;
        private final List<Item> items = new CopyOnWriteArrayList<>();
        private final Map<String, String> displayNames = new ConcurrentHashMap<>();
        private final Map<String, String> descriptions = new ConcurrentHashMap<>();

        List_(Domain domain, PersistentObject owner, int type)
        {
            this.domain = domain;
            this.owner = owner;
            this.type = type;
        }

        @Override
        public String getUUID()
        {
            return uuid;
        }

        @Override
        public Iterator<ProductListItem> createItemsIterator()
        {
            return new ArrayList<ProductListItem>(items).iterator();
        }

        @Override
        public void setDisplayName(String displayName, LocaleInformation locale)
        {
            put(displayNames, locale, displayName);
        }

        @Override
        public void setDescription(String description, LocaleInformation locale)
        {
            put(descriptions, locale, description);
        }

        @Override
        public String toString()
        {
            return "ProductList(" + displayNames + ", type " + type + " of " + owner.getUUID() + " in " + domain.getDomainName()
                            + ": " + items + ")";
        }
    }

    private final List<List_> lists = new CopyOnWriteArrayList<>();

    /** Puts the localized text; null removes it. */
    private static void put(Map<String, String> texts, LocaleInformation locale, String text)
    {
        if (text == null)
        {
            texts.remove(locale.getLocaleID());
        }
        else
        {
            texts.put(locale.getLocaleID(), text);
        }
    }

    public ProductList createProductList(Domain domain, PersistentObject owner, int type)
    {
        List_ list = new List_(domain, owner, type);
        lists.add(list);
        return list;
    }

    /** Adds an item of one of the product (in its unit) to the list. */
    public ProductListItem assignProductToProductList(ProductList list, Product product)
    {
        Item item = new Item(product);
        ((List_)list).items.add(item);
        return item;
    }

    /** The lists of the domain of that type, in the order they were made. */
    public Iterator<ProductList> createProductListsIterator(Domain domain, int type)
    {
        List<ProductList> result = new ArrayList<>();
        for (List_ list : lists)
        {
            if (list.domain.equals(domain) && list.type == type)
            {
                result.add(list);
            }
        }
        return result.iterator();
    }
}
