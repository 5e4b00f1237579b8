/* Stand-in of the host's persistent catalog category: its name and domain are attributes; its custom attribute
   values are read by name (and locale). Its parent (parentID), root and hot deals flags, online flag (1 or 0, as the column holds it), position and
   the other settings of a category are attributes too; display name and description are localized custom
   attributes. The products bound to it (productAssignments) are kept with their domain and position. */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.product.Product;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class CatalogCategoryPO extends ExtensibleObjectPO implements CatalogCategory
{
    static AttributeDescription nameAttribute;

    public CatalogCategoryPO(ORMObjectFactory factory, CatalogCategoryPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getName()
    {
        return (String)getAttributeValue(nameAttribute);
    }

    @Override
    public boolean isAttributeLocalized(String name)
    {
        for (java.util.Iterator<AttributeValue> it = createAttributeValuesIterator(name); it.hasNext();)
        {
            if (it.next().isLocalized())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public AttributeValue getAttributeValue(String name)
    {
        return getAttributeValue(name, null);
    }

    @Override
    public AttributeValue getAttributeValue(String name, LocaleInformation locale)
    {
        Object value = getObject(name, locale);
        return value == null ? null : AttributeValue.of(name, locale == null ? "" : locale.getLocaleID(), value);
    }

    @Override
    public String toString()
    {
        return "CatalogCategory(" + getName() + ")";
    }
    private void set(String name, Object value)
    {
        if (setAttributeValue(getClassDescription().getAttributeDescription(name), value))
        {
            onChange();
        }
    }

    private boolean flag(String name)
    {
        return Boolean.TRUE.equals(getAttributeValueByName(name));
    }

    @Override
    public void init()
    {
        set("onlineFlag", 1);
        set("rootFlag", Boolean.FALSE);
    }

    @Override
    public void setName(String name)
    {
        set(nameAttribute.getName(), name);
    }

    @Override
    public boolean isRootCategory()
    {
        return flag("rootFlag");
    }

    @Override
    public void setRootCategory(boolean root)
    {
        set("rootFlag", root);
    }

    @Override
    public CatalogCategory getParent()
    {
        String parentID = (String)getAttributeValueByName("parentID");
        return parentID == null ? null : getFactory().getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(parentID));
    }

    /** Puts the category under the parent, behind its sub-categories. */
    public void setParent(CatalogCategoryPO parent)
    {
        set("position", parent.getSubCategoriesMaxPosition() + 1);
        set("parentID", parent.getUUID());
    }

    @Override
    public String getDisplayName()
    {
        return getString("displayName");
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return getLocalizedString("displayName", locale);
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        putLocalizedString("displayName", displayName, locale);
    }

    @Override
    public String getDescription()
    {
        return getString("description");
    }

    @Override
    public void setDescription(String description, LocaleInformation locale)
    {
        putLocalizedString("description", description, locale);
    }

    @Override
    public String getRichContent()
    {
        return getString("richContent");
    }

    @Override
    public boolean isOnline()
    {
        return Integer.valueOf(1).equals(getAttributeValueByName("onlineFlag"));
    }

    @Override
    public void setOnline(boolean online)
    {
        set("onlineFlag", online ? 1 : 0);
    }

    @Override
    public double getPosition()
    {
        return isPositionNull() ? 0 : ((Number)getAttributeValueByName("position")).doubleValue();
    }

    @Override
    public boolean isPositionNull()
    {
        return getAttributeValueByName("position") == null;
    }

    private List<CatalogCategory> subCategories(Predicate<CatalogCategory> condition)
    {
        List<CatalogCategory> result = new ArrayList<>();
        for (Object o : getFactory().getEngine().getPersistenceManager().getObjectsByAttribute(getUUID(),
                        getClassDescription().getAttributeDescription("parentID"), getClassDescription()))
        {
            if (condition.test((CatalogCategory)o))
            {
                result.add((CatalogCategory)o);
            }
        }
        return result;
    }

    @Override
    public PageableIterator<CatalogCategory> createSubCategoriesIterator()
    {
        return Iterators.createPageableIterator(subCategories(c -> true), 0);
    }

    @Override
    public PageableIterator<CatalogCategory> createOnlineSubCategoriesIterator()
    {
        return Iterators.createPageableIterator(subCategories(CatalogCategory::isOnline), 0);
    }

    @Override
    public Iterator<CatalogCategory> createSortedSubCategoriesIterator()
    {
        List<CatalogCategory> result = subCategories(c -> true);
        result.sort(Comparator.comparing((CatalogCategory c) -> c.isPositionNull() ? Double.MAX_VALUE : c.getPosition())
                        .thenComparing(CatalogCategory::getName, Comparator.nullsLast(Comparator.naturalOrder())));
        return result.iterator();
    }

    @Override
    public boolean isInSubCategories(CatalogCategory category)
    {
        return category != null && category.getParent() != null && getUUID().equals(category.getParent().getUUID());
    }

    @Override
    public boolean hasSubCategories()
    {
        return !subCategories(c -> true).isEmpty();
    }

    @Override
    public boolean hasOnlineSubCategories()
    {
        return !subCategories(CatalogCategory::isOnline).isEmpty();
    }

    @Override
    public double getSubCategoriesMaxPosition()
    {
        return subCategories(c -> !c.isPositionNull()).stream().mapToDouble(CatalogCategory::getPosition).max().orElse(0);
    }

    @Override
    public double getSubCategoriesMinPosition()
    {
        return subCategories(c -> !c.isPositionNull()).stream().mapToDouble(CatalogCategory::getPosition).min().orElse(0);
    }

    @Override
    public CatalogCategory getHotDealsCategory()
    {
        String id = (String)getAttributeValueByName("hotDealsCategoryID");
        return id == null ? null : getFactory().getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(id));
    }

    @Override
    public boolean isHotDealsCategory()
    {
        return flag("hotDealsFlag");
    }

    @Override
    public String getPrimaryViewID()
    {
        return (String)getAttributeValueByName("primaryViewID");
    }

    @Override
    public String getTemplate()
    {
        return (String)getAttributeValueByName("template");
    }

    @Override
    public String getSearchQueryDefinitionName()
    {
        return (String)getAttributeValueByName("searchQueryDefinitionName");
    }

    @Override
    public boolean isAssignableRole(Role role)
    {
        return "catalogcategory".equals(role.getPermissionTypeID());
    }

    @Override
    public boolean isInIncomingCategoryLinks(CatalogCategoryLink link)
    {
        return link.getTarget() != null && getUUID().equals(link.getTarget().getUUID());
    }

    @Override
    public boolean isInOutgoingCategoryLinks(CatalogCategoryLink link)
    {
        return link.getSource() != null && getUUID().equals(link.getSource().getUUID());
    }

    /** A product bound to the category in a domain, at a position. */
    private static final class ProductAssignment
    {
        final Product product;
        final String domainID;
        final double position;

        ProductAssignment(Product product, String domainID, double position)
        {
            this.product = product;
            this.domainID = domainID;
            this.position = position;
        }
    }

    @SuppressWarnings("unchecked")
    private List<ProductAssignment> assignments()
    {
        List<ProductAssignment> assignments = (List<ProductAssignment>)getAttributeValueByName("productAssignments");
        return assignments == null ? List.of() : assignments;
    }

    private ProductAssignment assignment(Product product)
    {
        return assignments().stream().filter(a -> a.product == product).findFirst().orElse(null);
    }

    /** Binds the product in the domain, behind the products bound there; a bound product stays where it is. */
    public void bindProduct(Product product, Domain domain)
    {
        if (assignment(product) == null)
        {
            List<ProductAssignment> assignments = new ArrayList<>(assignments());
            assignments.add(new ProductAssignment(product, domain.getUUID(), getProductsMaxPosition(domain) + 1));
            set("productAssignments", assignments);
            product.addCatalogCategory(this);
        }
    }

    private List<Product> products(Domain domain, boolean onlineOnly)
    {
        List<ProductAssignment> assignments = new ArrayList<>();
        for (ProductAssignment a : assignments())
        {
            if (a.domainID.equals(domain.getUUID()) && (!onlineOnly || a.product.isOnline()))
            {
                assignments.add(a);
            }
        }
        assignments.sort(Comparator.comparingDouble(a -> a.position));
        List<Product> result = new ArrayList<>();
        assignments.forEach(a -> result.add(a.product));
        return result;
    }

    @Override
    public PageableIterator<Product> createOnlineProductsIterator(Domain domain)
    {
        return Iterators.createPageableIterator(products(domain, true), 0);
    }

    @Override
    public boolean hasProducts(Domain domain)
    {
        return !products(domain, false).isEmpty();
    }

    @Override
    public boolean hasOnlineProducts(Domain domain)
    {
        return !products(domain, true).isEmpty();
    }

    @Override
    public boolean isInProducts(Product product)
    {
        return assignment(product) != null;
    }

    @Override
    public boolean isProductAssignmentOnline(Product product)
    {
        return isInProducts(product) && product.isOnline();
    }

    @Override
    public double getProductPosition(Product product)
    {
        ProductAssignment assignment = assignment(product);
        return assignment == null ? 0 : assignment.position;
    }

    @Override
    public double getProductsMaxPosition(Domain domain)
    {
        return assignments().stream().filter(a -> a.domainID.equals(domain.getUUID())).mapToDouble(a -> a.position).max().orElse(0);
    }

    @Override
    public double getProductsMinPosition(Domain domain)
    {
        return assignments().stream().filter(a -> a.domainID.equals(domain.getUUID())).mapToDouble(a -> a.position).min().orElse(0);
    }

    @Override
    public String getProductQueryString()
    {
        return (String)getAttributeValueByName("productQueryString");
    }

    @Override
    public int getProductBindingType()
    {
        Object type = getAttributeValueByName("productBindingType");
        return type == null ? 0 : ((Number)type).intValue();
    }

    @Override
    public String getProductBindingAttribute()
    {
        return (String)getAttributeValueByName("productBindingAttribute");
    }

    @Override
    public String getProductBindingValue()
    {
        return (String)getAttributeValueByName("productBindingValue");
    }
    /** The value by which the sorting queries sort the category: a category attribute (name, position), else the
        custom attribute, in the locale if the localized flag is "1". */
    public Object getSortValue(String attribute, String localizedFlag, LocaleInformation locale)
    {
        Object value = getAttributeValueByName(attribute);
        if (value != null || attribute.equals("position"))
        {
            return value;
        }
        return "1".equals(localizedFlag) ? getLocalizedAttribute(attribute, locale) : getLocalizedAttribute(attribute, null);
    }
}
