package com.cyrinor.component.marketing.internal.promotion.evaluation;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.marketing.capi.promotion.evaluation.AbstractPromotionEvaluationObject;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.condition.evaluator.InclusionsExclusionsEvaluator;
import com.cyrinor.component.mvc.capi.cache.ProductCategoryAssignmentCache;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * This class represents a product taking part in promotion evaluation
 * 
 */
public class PromotionProductImpl extends AbstractPromotionEvaluationObject implements PromotionProduct, Cloneable
{
    /**
     * Boolean attribute name read from both products and categories.
     */
    private static final String EXCLUDE_FROM_PROMOTIONS = "ExcludeFromPromotions";

    @Inject
    private InclusionsExclusionsEvaluator inclusionsExclusionsEvaluator;

    @Inject
    private UserGroupProvider userGroupProvider;
    
    @Inject
    private ProductPriceMgr productPriceMgr;
    
    // This field is used to cache the result of isInApplicationExclusion() to boost performance
    private Boolean inApplicationExclusion;

    private Product product;
    private Collection<String> categoryIDs;
    private Collection<String> actionIDMapping;
    private Money basePrice;
    private Money discountAmount;
    private String currencyCode;
    private ProductCategoryAssignmentCache productCategoriesCache;

    

    /**
     * Creates an instance of this class for a Product and the matching price of the product.
     * 
     * @param productValue
     * @param basePriceValue
     */
    public PromotionProductImpl(Product productValue, Money basePriceValue)
    {
        product = productValue;
        basePrice = basePriceValue;
        // The discount currency follows the base price, so both amounts can be subtracted in
        // getDiscountedPrice.
        currencyCode = basePriceValue.getCurrencyMnemonic();
        categoryIDs = null;
        discountAmount = Money.getZeroMoney(currencyCode);
        actionIDMapping = new ArrayList<String>();
        inApplicationExclusion = null;
        // The cache is taken from the current application context, so this constructor needs one
        // to be bound.
        productCategoriesCache = (ProductCategoryAssignmentCache) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("ProductCategoryAssignmentCache");
    }
    
    /**
     * Creates an instance of this class for a given Product and currency
     * and sets the discount amount to zero.
     * 
     * @param productValue
     * @param currencyString
     */
    public PromotionProductImpl(Product productValue, String currencyString)
    {
        product = productValue;
        this.currencyCode = currencyString;
        categoryIDs = null;
        discountAmount = Money.getZeroMoney(currencyCode);
        actionIDMapping = new ArrayList<String>();
        inApplicationExclusion = null;
        // No base price is set here; getBasePrice looks it up on first use for this currency.
        productCategoriesCache = (ProductCategoryAssignmentCache) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("ProductCategoryAssignmentCache");
    }
    
    /**
     * Default Constructor
     * 
     */
    public PromotionProductImpl()
    {
        
    }

    /**
     * Get the currency, the price of the product is calculated in
     *
     * @return the currencyCode
     */
    public String getCurrencyCode()
    {
        return currencyCode;
    }

    /**
     * Set the currency in which the price of the product is calculated
     *
     * @param currencyCodeValue the currencyCode to set
     */
    public void setCurrencyCode(String currencyCodeValue)
    {
        currencyCode = currencyCodeValue;
        // Clearing the base price forces a new lookup in the new currency, and the discount
        // restarts at zero because amounts in the old currency no longer apply.
        basePrice = null;
        discountAmount = Money.getZeroMoney(currencyCode);
    }

    /**
     * Returns a clone-copy of this promotion product. The action ID mapping and the
     * category ID list are copied, the other member data is shared.
     * 
     * @return the clone-copy of this instance.
     */
    @Override
    public PromotionProduct clone()
    {
        try
        {
            PromotionProductImpl clonePromotionProduct = (PromotionProductImpl) super.clone();
            
            // copy mapping list of action ID's which represent affected promotions
            if (actionIDMapping != null)
            {
                // Each clone gets its own action ID list so actions recorded on the clone do not
                // show up on the original.
                clonePromotionProduct.actionIDMapping = new ArrayList<String>(actionIDMapping);
            }
            else
            {
                actionIDMapping = new ArrayList<String>();
            }

            // initialize basePrice
            if (basePrice != null)
            {
                clonePromotionProduct.basePrice = basePrice;
            }
            
            // copy category ID list
            if (categoryIDs != null)
            {
                // The category ID list is copied; a null list stays null so the clone computes it
                // on demand.
                clonePromotionProduct.categoryIDs = new ArrayList<String>(categoryIDs);
            }
            else
            {
                clonePromotionProduct.categoryIDs = null;
            }

            // Money values are replaced rather than changed in place by addDiscountAmount, so
            // sharing them between clone and original is enough.
            clonePromotionProduct.discountAmount = discountAmount;
            clonePromotionProduct.inApplicationExclusion = inApplicationExclusion;
            clonePromotionProduct.productCategoriesCache = productCategoriesCache;
            clonePromotionProduct.product = product;
            return clonePromotionProduct;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen as long as this class implements Cloneable.
            throw new InternalError();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#getProduct()
     */
    @Override
    public Product getProduct()
    {
        return product;
    }

    @Override
    public void setProduct(Product product)
    {
        this.product = product;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isInCategory(java.util.Collection)
     */
    @Override
    public boolean isInCategory(Collection<String> categoryUuids)
    {
        // Only if there are categoryIDs given, a product can be inside
        if ((categoryUuids == null) || (categoryUuids.size() == 0))
        {
            return false;
        }

        // Category IDs are computed lazily on the first category check and then kept, so later
        // category assignment changes are not seen by this instance.
        if (categoryIDs == null)
        {
            computeRelatedCategoryIDs();
        }
        
        // Only if there are categories the product is assigned to, then the product is in the
        // categories given by categories
        if (categoryIDs.size() > 0)
        {
            // Membership stops at the first matching category UUID; an empty assignment list
            // always yields false.
            for (Iterator<String> iterator = categoryUuids.iterator(); iterator.hasNext();)
            {
                String categoryID = iterator.next();
                if (categoryIDs.contains(categoryID))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isInProductList(java.util.Collection)
     */
    @Override
    public boolean isInProductList(Collection<String> productUuids)
    {
        // An empty or missing list never contains the product.
        if (productUuids == null || productUuids.size() <= 0)
        {
            return false;
        }

        // Checks if the product is in the product list
        return productUuids.contains(product.getUUID()) ? true
                        : product.isMastered() ? isMasteredProductInProductList(product.getProductMaster(), productUuids) : false;
    }
    
    /**
     * Checks, if the given product based on the product ids is included in the
     * productIDs lists or one of the masters of the product is included in the
     * ProductList.
     * 
     * @param product
     *            the product to check.
     * @param productUuids
     *            the product uuids.
     * @return true, if the product is in the product list.
     */
    private boolean isMasteredProductInProductList(Product product, Collection<String> productUuids)
    {
        if (product == null)
        {
            return false;
        }
        // Recursion walks the master chain until a product is not mastered or the master is null,
        // which both end the search with false.
        return productUuids.contains(product.getUUID()) ? true : 
            product.isMastered() ? isMasteredProductInProductList(product.getProductMaster(), productUuids) : false;
    }

    private void computeRelatedCategoryIDs()
    {
        categoryIDs = new ArrayList<String>();
        // Categories come from the shared assignment cache; the UUIDs are kept in the cache's
        // order.
        Collection<CatalogCategory> categories = productCategoriesCache.get(product);
        for (CatalogCategory category : categories)
        {
            categoryIDs.add(category.getUUID());
        }
    }

    /**
     * This method retrieves the CatalogCategories the given product belongs to, based on the
     * category business objects of the product's business object.
     * 
     * @param productValue
     * @return an iterator over the categories of the product
     */
    protected static Iterator<CatalogCategory> getCatalogCategoriesOfProduct(Product productValue)
    {
        // get current context
        AppContext appCtx = AppContextUtil.getCurrentAppContext();
        // Needs the business object context and repository context of the current request to be
        // present.
        BusinessObjectContext boCtx = (BusinessObjectContext) appCtx.getVariable("BOContext");
        BusinessObjectRepositoryContext rCtx = (BusinessObjectRepositoryContext) boCtx.getVariable("CurrentBusinessObjectRepositoryContext");
        ProductBORepository productBORepository = (ProductBORepository) rCtx.getRepository("ProductBORepository");
        // get product business object for the product UUID
        ProductBO productBO = productBORepository.getProductBOByID(productValue.getUUID());
        // A product without a business object yields an empty iterator rather than null.
        List<CatalogCategory> catalogCategories = new ArrayList<>();
        if (productBO != null)
        {

            Collection<? extends CatalogCategoryBO> categories = productBO.getCatalogCategoryBOs();
            CatalogMgr catMgr = NamingMgr.getManager(CatalogMgr.class);
            for (CatalogCategoryBO ccb : categories)
            {
                String categoryUUID = ccb.getID();
                // Each category business object is resolved back to its CatalogCategory by ID.
                catalogCategories.add(catMgr.resolveCatalogCategoryFromID(categoryUUID));
            }
        }
        return catalogCategories.iterator();
    }

    @Override
    public Money getBasePrice()
    {
        // A base price given to the constructor is returned unchanged and never looked up again.
        if (basePrice != null)
        {
            return basePrice;
        }
        else
        {
            // look up the sale price of the product for the current user and user groups
            ProductPriceMapping productPrices = new ProductPriceMapping();
            // Without an injected user group provider no lookup happens and null is returned.
            if (userGroupProvider != null)
            {
                Collection<UserGroup> userGroups = userGroupProvider.getCurrentUserUserGroups();
                Set<String> userGroupKeys = new HashSet<String>();
                // When the user group collection is null the lookup is skipped and null is
                // returned; an empty collection still prices the product, only without user group
                // keys.
                if (userGroups != null)
                {
                    for (UserGroup userGroup : userGroups)
                    {
                        // Keys have the form "groupID@domainID", as passed to the price mapping.
                        userGroupKeys.add(userGroup.getID() + "@" + userGroup.getDomainID());
                    }
                    if (!userGroupKeys.isEmpty())
                    {
                        productPrices.setUserGroupKeys(userGroupKeys);
                    }
                    
                    productPrices.createEntry(getProduct());
                   
                    // Falls back to an empty User when there is no request or no current user in
                    // the pipeline dictionary, so pricing still runs outside a storefront request.
                    User user = null;
                    Request current = Request.getCurrent();
                    if (current != null && current.getPipelineDictionary() != null)
                    {
                        user = (User) current.getPipelineDictionary().get("CurrentUser");
                    }
                    if (user == null)
                    {
                        user = new User();
                    }
                    productPrices = productPriceMgr.getPrices(user, productPrices, getCurrencyCode(), "SalePrice");
                    // The looked-up sale price is stored, so later calls skip the lookup until
                    // setCurrencyCode clears it.
                    basePrice = productPrices.getProductPrice(getProduct().getProductRef());
                }
            }
        }
        
        return basePrice;
    }

    @Override
    public Money getDiscountedPrice()
    {
        Money bp = getBasePrice();
        // The discount is the sum of all added amounts, so the result can drop below zero, e.g.
        // base 10.00 minus discounts 6.00 and 5.00 gives -1.00.
        return new Money(getCurrencyCode(), (bp.getValue().subtract(discountAmount.getValue())));
    }

    @Override
    public void addDiscountAmount(BigDecimal value, String actionID)
    {
        discountAmount = new Money(getCurrencyCode(), discountAmount.getValue().add(value));
        // The action ID is recorded once per call, so the same action can appear several times if
        // it adds several discounts.
        actionIDMapping.add(actionID);
    }

    @Override
    public void addDiscountAmount(BigDecimal value)
    {
        // Adds to the total without recording which action caused it.
        discountAmount = new Money(getCurrencyCode(), discountAmount.getValue().add(value));
    }

    @Override
    public Collection<String> getActionIDMapping()
    {
        return actionIDMapping;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isInApplicationExclusion(java.util.Collection, java.util.Collection)
     */
    @Override
    public boolean isInApplicationExclusion(Collection<String> productExclusionList, Collection<String> categoryExclusionList)
    {
    	// use cached result, if existing
    	if (null != inApplicationExclusion)
    	{
    		// The cached result ignores the lists passed on later calls, so the first call fixes
    		// the answer for this instance and for clones made after it.
    		return inApplicationExclusion;
    	}

        // The cheap attribute check on the product and its masters runs first, and the checks
        // short-circuit, so categories are only looked up when the product itself is not excluded.
        if (isProductExcludedFromPromotions(product) || isInProductList(productExclusionList)
                || isCategoryExcludedFromPromotions() || isInCategory(categoryExclusionList))
        {
            inApplicationExclusion = true;
        }
        else
        {
            inApplicationExclusion = false;
        }
        return inApplicationExclusion;
    }
    
    /**
     * Checks, if the given product is excluded from promotions based on the "ExcludeFromPromotions" type group attribute or one of 
     * the masters of the product does. 
     * 
     * @param product the product to check.
     * @return true, if the product or one of its masters is excluded from promotions.
     */
    private boolean isProductExcludedFromPromotions(Product product)
    {
        if (product == null)
        {
            return false;
        }
        // An explicit false value on a variation does not stop the walk, so a master flagged true
        // still excludes the variation.
        return (product.containsAttribute(EXCLUDE_FROM_PROMOTIONS) && product.getBoolean(EXCLUDE_FROM_PROMOTIONS)) ? true : 
            product.isMastered() ? isProductExcludedFromPromotions(product.getProductMaster()) : false;
    }

    /**
     * Checks, if the categories of the product are based on the "ExcludeFromPromotions" type group attribute excluded from promotions.
     * 
     * @return true, if one of the categories of the product is excluded from promotions.
     */
    private boolean isCategoryExcludedFromPromotions()
    {
        // Unlike isInCategory, this reads the cache on every call rather than using the stored
        // category IDs.
        Collection<CatalogCategory> categories = productCategoriesCache.get(product);
        for (CatalogCategory category : categories)
        {
            // The attribute must be present and true; a missing attribute counts as not excluded.
            if (category.containsAttribute(EXCLUDE_FROM_PROMOTIONS) && category.getBoolean(EXCLUDE_FROM_PROMOTIONS))
            {
                return true;
            }
        }
        return false;
    }
    
    private RebateFilterGroupRepository getRebateFilterGroupRepository()
    {
        // Looked up on each call from the current application.
        return (RebateFilterGroupRepository) AppContextUtil.getCurrentAppContext().getApp().getNamedObject("rebateFilterGroupRepository");
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isIncluded(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public boolean isIncluded(Condition condition)
    {
        // The false flag selects the inclusion entries of the condition's filter groups.
        Collection<String> includedProductsList = Iterators.createCollection(getRebateFilterGroupRepository().getProductIDsByConditionID(condition.getUUID(), false));
        Collection<String> includedCategoriesList = Iterators.createCollection(getRebateFilterGroupRepository().getCategoryIDsByConditionID(condition.getUUID(), false));
        
        return inclusionsExclusionsEvaluator.isIncluded(this, includedProductsList, includedCategoriesList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isIncluded(com.cyrinor.component.foundation.capi.action.Action)
     */
    @Override
    public boolean isIncluded(Action action)
    {
        // Same as the condition variant but keyed by the action's UUID.
        Collection<String> includedProductsList = Iterators.createCollection(getRebateFilterGroupRepository().getProductIDsByActionID(action.getUUID(), false));
        Collection<String> includedCategoriesList = Iterators.createCollection(getRebateFilterGroupRepository().getCategoryIDsByActionID(action.getUUID(), false));
        
        return inclusionsExclusionsEvaluator.isIncluded(this, includedProductsList, includedCategoriesList);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isExcluded(com.cyrinor.component.foundation.capi.condition.Condition)
     */
    @Override
    public boolean isExcluded(Condition condition)
    {
        // The true flag selects the exclusion entries of the condition's filter groups.
        Collection<String> excludedProductsList = Iterators.createCollection(getRebateFilterGroupRepository().getProductIDsByConditionID(condition.getUUID(), true));
        Collection<String> excludedCategoriesList = Iterators.createCollection(getRebateFilterGroupRepository().getCategoryIDsByConditionID(condition.getUUID(), true));

        return inclusionsExclusionsEvaluator.isExcluded(this, excludedProductsList, excludedCategoriesList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionProduct#isExcluded(com.cyrinor.component.foundation.capi.action.Action)
     */
    @Override
    public boolean isExcluded(Action action)
    {
        Collection<String> excludedProductsList = Iterators.createCollection(getRebateFilterGroupRepository().getProductIDsByActionID(action.getUUID(), true));
        Collection<String> excludedCategoriesList = Iterators.createCollection(getRebateFilterGroupRepository().getCategoryIDsByActionID(action.getUUID(), true));

        return inclusionsExclusionsEvaluator.isExcluded(this, excludedProductsList, excludedCategoriesList);
    }
}
