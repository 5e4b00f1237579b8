/* Stand-in of the host's persistent catalog category: its name and domain are attributes; its custom attribute
   values are read by name (and locale). Its parent (parentCategoryID), root and hot deals flags
   (rootCategoryFlag, hotDealsCategoryFlag), hot deals category and owner, online flag (1 or 0, as the column
   holds it), position and the other settings of a category are attributes too; display name and description are
   localized custom attributes. The products bound to it are its product category assignments
   (ProductCategoryAssignmentPO), its role assignments are persistent (CatalogCategoryPORoleAssignmentPO). */
package com.cyrinor.beehive.xcs.internal.catalog;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;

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
        set("rootCategoryFlag", Boolean.FALSE);
        set("hotDealsCategoryFlag", Boolean.FALSE);
    }

    @Override
    public void setName(String name)
    {
        set(nameAttribute.getName(), name);
    }

    @Override
    public boolean isRootCategory()
    {
        return flag("rootCategoryFlag");
    }

    @Override
    public void setRootCategory(boolean root)
    {
        set("rootCategoryFlag", root);
    }

    @Override
    public CatalogCategory getParent()
    {
        String parentID = (String)getAttributeValueByName("parentCategoryID");
        return parentID == null ? null : getFactory().getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(parentID));
    }

    /** Puts the category under this one, behind its sub-categories. */
    @Override
    public void addToSubCategories(CatalogCategory child)
    {
        ((CatalogCategoryPO)child).set("position", getSubCategoriesMaxPosition() + 1);
        ((CatalogCategoryPO)child).set("parentCategoryID", getUUID());
    }

    @Override
    public void removeFromSubCategories(CatalogCategory child)
    {
        if (isInSubCategories(child))
        {
            ((CatalogCategoryPO)child).set("parentCategoryID", null);
        }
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
    public String getDescription(LocaleInformation locale)
    {
        return getLocalizedString("description", locale);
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
                        getClassDescription().getAttributeDescription("parentCategoryID"), getClassDescription()))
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
        return flag("hotDealsCategoryFlag");
    }

    @Override
    public void setHotDealsCategory(boolean hotDeals)
    {
        set("hotDealsCategoryFlag", hotDeals);
    }

    @Override
    public void setHotDealsCategory(CatalogCategory hotDeals)
    {
        set("hotDealsCategoryID", hotDeals == null ? null : hotDeals.getUUID());
    }

    @Override
    public void setHotDealsOwner(CatalogCategory owner)
    {
        set("hotDealsOwnerID", owner == null ? null : owner.getUUID());
    }

    @Override
    public CatalogCategory getHotDealsOwner()
    {
        String ownerID = (String)getAttributeValueByName("hotDealsOwnerID");
        return ownerID == null ? null : getFactory().getObjectByPrimaryKeyObject(new CatalogCategoryPOKey(ownerID));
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

    private List<ProductCategoryAssignmentPO> assignments()
    {
        List<ProductCategoryAssignmentPO> result = new ArrayList<>();
        NamingMgr.getInstance().<ProductCategoryAssignmentPOFactory> lookupFactory(ProductCategoryAssignmentPO.class)
                        .getObjectsByCatalogCategoryID(getUUID()).forEach(a -> result.add((ProductCategoryAssignmentPO)a));
        return result;
    }

    /** The product of the assignment as its domain sees it (see ProductMgr.resolveProductFromID), else the base product. */
    private static Product product(ProductCategoryAssignmentPO assignment)
    {
        Product product = NamingMgr.getManager(ProductMgr.class).resolveProductFromID(assignment.getProductID(), assignment.getDomainID());
        return product != null ? product
                        : NamingMgr.getInstance().<ProductPOFactory> lookupFactory(ProductPO.class).getObjectByPrimaryKey(new ProductPOKey(assignment.getProductID()));
    }

    /** The assignment of the product's base product, in the product's domain if it has one there. */
    public ProductCategoryAssignmentPO getProductCategoryAssignment(Product product)
    {
        String productID = product.getBaseProduct().getUUID();
        ProductCategoryAssignmentPO found = null;
        for (ProductCategoryAssignmentPO a : assignments())
        {
            if (a.getProductID().equals(productID) && (found == null || a.getDomainID().equals(product.getDomainID())))
            {
                found = a;
            }
        }
        return found;
    }

    private List<Product> products(Domain domain, boolean onlineOnly)
    {
        List<ProductCategoryAssignmentPO> assignments = new ArrayList<>();
        for (ProductCategoryAssignmentPO a : assignments())
        {
            if (a.getDomainID().equals(domain.getUUID()) && (!onlineOnly || a.isAssignmentOnline() && product(a).isOnline()))
            {
                assignments.add(a);
            }
        }
        assignments.sort(Comparator.comparing(ProductCategoryAssignmentPO::getPosition, Comparator.nullsLast(Comparator.naturalOrder())));
        List<Product> result = new ArrayList<>();
        assignments.forEach(a -> result.add(product(a)));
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
        return getProductCategoryAssignment(product) != null;
    }

    @Override
    public boolean isProductAssignmentOnline(Product product)
    {
        ProductCategoryAssignmentPO assignment = getProductCategoryAssignment(product);
        return assignment != null && assignment.isAssignmentOnline() && product.isOnline();
    }

    /** The position of the product among the category's products (0 if it is not bound or has none). */
    @Override
    public double getProductPosition(Product product)
    {
        ProductCategoryAssignmentPO assignment = getProductCategoryAssignment(product);
        return assignment == null || assignment.getPosition() == null ? 0 : assignment.getPosition();
    }

    @Override
    public void setProductPosition(Product product, double position)
    {
        getProductCategoryAssignment(product).setPosition(position);
    }

    private java.util.stream.DoubleStream positions(Domain domain)
    {
        return assignments().stream().filter(a -> a.getDomainID().equals(domain.getUUID()) && a.getPosition() != null)
                        .mapToDouble(ProductCategoryAssignmentPO::getPosition);
    }

    @Override
    public double getProductsMaxPosition(Domain domain)
    {
        return positions(domain).max().orElse(0);
    }

    @Override
    public double getProductsMinPosition(Domain domain)
    {
        return positions(domain).min().orElse(0);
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

    private CatalogCategoryPORoleAssignmentPOFactory roleAssignments()
    {
        return NamingMgr.getInstance().lookupFactory(CatalogCategoryPORoleAssignmentPO.class);
    }

    @Override
    public void addRoleAssignment(Role role, UserGroup group)
    {
        if (roleAssignments().getObjectByPrimaryKey(new CatalogCategoryPORoleAssignmentPOKey(group.getID(), group.getDomainID(), role.getID(), getUUID())) == null)
        {
            roleAssignments().create(group.getID(), group.getDomainID(), role.getID(), this);
        }
    }

    @Override
    public void removeRoleAssignment(Role role, UserGroup group)
    {
        CatalogCategoryPORoleAssignmentPO assignment = roleAssignments().getObjectByPrimaryKey(
                        new CatalogCategoryPORoleAssignmentPOKey(group.getID(), group.getDomainID(), role.getID(), getUUID()));
        if (assignment != null)
        {
            assignment.remove();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<CatalogCategoryPORoleAssignmentPO> createRoleAssignmentsIterator()
    {
        return roleAssignments().getObjectsBySQLWhere("aO_UUID = ?", new Object[] { getUUID() }).iterator();
    }
}
