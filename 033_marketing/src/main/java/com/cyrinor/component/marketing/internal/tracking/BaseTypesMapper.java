/*
 * Converts commerce objects such as line items, products, catalog categories, orders, baskets,
 * promotions and pagelets, plus plain values, into tracking data objects built by ObjectFactory.
 * Line items go through createProductItem, which resolves the product and a price and hands both
 * to createProductRec. That method fills the product fields, nests the default category chain
 * through createTrackingCategory and maps the product master. The price is the basket's single
 * base price or the order's discounted price; when neither yields one, a customer-specific sale
 * price is looked up. Orders and baskets share createTrackingProductItems, so line items whose
 * product cannot be resolved are dropped from both.
 */
package com.cyrinor.component.marketing.internal.tracking;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.ApplicationBOCustomerExtension;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.provider.CurrentCustomerBOProvider;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.ObjectFactory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingBasket;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingCategory;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingMoney;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingOrder;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPageInformation;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPagelet;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProduct;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingProductItem;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingPromotion;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSearch;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSearchFeedback;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSearchResult;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingSession;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.TrackingUser;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.pricing.capi.DefaultProductPriceContextImpl;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.product.pricing.capi.ProductPriceContext;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

class BaseTypesMapper
{
    /**
     * Shared by every instance: it is built once when the class loads and used only to turn order
     * creation dates into XML calendars.
     */
    private static final DatatypeFactory DATA_TYPE_FACTORY;
    static
    {
        try
        {
            DATA_TYPE_FACTORY = DatatypeFactory.newInstance();
        }
        catch (DatatypeConfigurationException e)
        {
            // Thrown from a static initializer, this surfaces as ExceptionInInitializerError on
            // first use of the class, so no mapper can be created without a DatatypeFactory
            // implementation.
            throw new RuntimeException(e);
        }
    }

    private ObjectFactory objectFactory = new ObjectFactory();

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @Inject
    private CurrentCustomerBOProvider currentCustomerProvider;

    @Inject
    private ProductMgr productMgr;

    @Inject
    private CurrencyMgr currencyMgr;

    @Inject
    private CurrentLocaleProvider currentLocaleProvider;

    /**
     * Package-private, so only classes in this package create mappers, as both event mappers here
     * do in their constructors.
     */
    BaseTypesMapper()
    {
        // The @Inject fields above are not assigned anywhere else in this class, and the price,
        // locale and order lookups read them, so this call has to run before any mapping method.
        NamingMgr.injectMembers(this);
    }

    /**
     * Returns null when the offered product cannot be found by its reference;
     * createTrackingProductItems drops such items. A basket uses its single base price and any
     * other container uses the order's discounted price. In both cases an unavailable price
     * becomes null, which makes createProductRec fall back to getProductPrice.
     */
    public TrackingProductItem createProductItem(ProductLineItem pli)
    {
        TrackingProductItem productItem = null;
        Product product = productMgr.getProductByProductRef(pli.getOfferProductRef());
        if (product != null)
        {
            Money price = null;
            LineItemCtnr lineItemCtnr = pli.getLineItemCtnr();
            // Tests the runtime class, so subtypes of Basket are handled as baskets too.
            if (Basket.class
                            .isAssignableFrom(lineItemCtnr.getClass()))
            {
                price = pli.getSingleBasePricePC();
                if (price == null || !price.isAvailable())
                {
                    price = null;
                }
            }
            else
            {
                // Any container that is not a Basket is cast to Order here, so it must be one.
                price = getDiscountedProductPrice((Order)lineItemCtnr, pli);
            }

            TrackingProduct trackingProduct = createProduct(product, price);

            // The line item's full quantity is copied; the quantity-change mapper later overwrites
            // it with a delta.
            BigDecimal qty = pli.getQuantity().getValue();
            productItem = objectFactory.createTrackingProductItem();
            productItem.setProduct(trackingProduct);
            productItem.setQuantity(qty);
        }
        return productItem;
    }

    /**
     * Used when no line item exists yet, so the price always comes from getProductPrice. A null
     * product yields null, and quantity is only read when the product is non-null.
     */
    public TrackingProductItem createProductItem(Product product, Quantity quantity)
    {
        TrackingProductItem productItem = null;
        if (product != null)
        {
            TrackingProduct trackingProduct = createProduct(product);
            productItem = objectFactory.createTrackingProductItem();
            productItem.setProduct(trackingProduct);
            productItem.setQuantity(quantity.getValue());
        }
        return productItem;
    }

    /**
     * Each call starts a fresh visited set, so uniqueness is tracked only between one product and
     * its master.
     */
    public TrackingProduct createProduct(Product product)
    {
        Set<Product> uniquenessCheck = new HashSet<>(2);
        TrackingProduct trackingProduct = createProductRec(product, null, uniquenessCheck);
        return trackingProduct;
    }

    /**
     * Like createProduct(Product) but with a caller-supplied price; a null price still triggers
     * the sale price lookup.
     */
    public TrackingProduct createProduct(Product product, Money price)
    {
        Set<Product> uniquenessCheck = new HashSet<>(2);
        TrackingProduct trackingProduct = createProductRec(product, price, uniquenessCheck);
        return trackingProduct;
    }

    /**
     * The result is never null for a non-null product, because createProductRec always builds an
     * object.
     */
    public TrackingProduct createProduct(Product product, String pageType)
    {
        TrackingProduct ret = createProduct(product);
        ret.setPageType(pageType);
        return ret;
    }

    /**
     * A null price means no caller-supplied price, so the sale price lookup runs; an unavailable
     * sale price leaves the price field null through createMoney.
     */
    private TrackingProduct createProductRec(Product product, Money price, Set<Product> uniquenessCheck)
    {
        // Records this product so that a master equal to it is not mapped again below.
        if (!uniquenessCheck.contains(product))
        {
            uniquenessCheck.add(product);
        }

        String productId = product.getUUID();
        String sku = product.getSKU();
        String name = product.getName();
        String manufacturerName = product.getManufacturerName();
        // The short description is read in the current request locale.
        LocaleInformation aLocale = currentLocaleProvider.getCurrentLocale();
        String description = product.getShortDescription(aLocale);
        CatalogCategory catalogCategory = product.getDefaultCatalogCategory();
        String type = product.getProductType().getName();

        TrackingProduct trackingProduct = objectFactory.createTrackingProduct();
        trackingProduct.setDescription(description);
        if (price == null)
        {
            trackingProduct.setPrice(createMoney(getProductPrice(product)));
        }
        else
        {
            trackingProduct.setPrice(createMoney(price));
        }
        trackingProduct.setId(productId);
        trackingProduct.setName(name);
        if (catalogCategory != null)
        {
            // Each product gets a new visited set for its category chain; the set only stops
            // repeats within that one chain.
            TrackingCategory category = createTrackingCategory(catalogCategory, new HashSet<CatalogCategory>());
            trackingProduct.setPrimaryCategory(category);
        }
        trackingProduct.setProductType(type);
        trackingProduct.setSKU(sku);
        trackingProduct.setManufacturerName(manufacturerName);

        Product masterProduct = product.getProductMaster();
        // The master is mapped through createProduct, which starts its own set and passes no
        // price. The master therefore gets its own sale price lookup and its own master link. The
        // check here only skips a master that equals this product.
        if (masterProduct != null && !uniquenessCheck.contains(masterProduct))
        {
            TrackingProduct master = createProduct(masterProduct);
            trackingProduct.setMaster(master);
        }
        return trackingProduct;
    }

    /**
     * The display name is set only when present, while the id is always copied, even if null.
     */
    public TrackingPromotion createTrackingPromotion(Promotion promotion)
    {
        String name = promotion.getDisplayName();
        String id = promotion.getID();
        TrackingPromotion trackingPromotion = objectFactory.createTrackingPromotion();
        if (name != null)
        {
            trackingPromotion.setName(name);
        }
        trackingPromotion.setId(id);
        return trackingPromotion;
    }

    /**
     * Only the first sub-slot is reported; a pagelet without sub-slots gets no slot id.
     */
    public TrackingPagelet createTrackingPagelet(Pagelet pagelet)
    {
        String name = pagelet.getDisplayName();
        TrackingPagelet trackingPagelet = objectFactory.createTrackingPagelet();
        if (name != null)
        {
            trackingPagelet.setName(name);
        }

        Iterator<Slot> slotIterator = pagelet.createSubSlotsIterator();
        if (slotIterator.hasNext())
        {
            Slot slot = slotIterator.next();
            String slotId = slot.getIDForOverride();
            trackingPagelet.setSlot(slotId);
        }
        return trackingPagelet;
    }

    /**
     * Walks up the parent chain with one shared visited set, so each tracking category nests its
     * parent, and the chain ends at a category without a parent. Example: if A has parent B and
     * B's parent is A, then A is added and B is mapped and added. B's parent A is already in the
     * set, so the result is A with parent B and nothing deeper.
     */
    public TrackingCategory createTrackingCategory(CatalogCategory catalogCategory,
                    Set<CatalogCategory> uniquenessCheckSet)
    {
        String categoryId = catalogCategory.getUUID();
        String categoryName = catalogCategory.getName();
        TrackingCategory trackingCategory = createTrackingCategory(categoryId, categoryName);
        CatalogCategory parent = catalogCategory.getParent();
        if (!uniquenessCheckSet.contains(catalogCategory))
        {
            uniquenessCheckSet.add(catalogCategory);
        }
        if (parent != null && !uniquenessCheckSet.contains(parent))
        {
            TrackingCategory parentCategory = createTrackingCategory(parent, uniquenessCheckSet);
            trackingCategory.setParent(parentCategory);
        }
        return trackingCategory;
    }

    /**
     * Builds a bare category with no parent; the recursive overload above adds the parent links.
     */
    public TrackingCategory createTrackingCategory(String categoryId, String categoryName)
    {
        TrackingCategory category = objectFactory.createTrackingCategory();
        category.setId(categoryId);
        category.setName(categoryName);
        return category;
    }

    /**
     * Null in gives null out, which is how a missing or unavailable price becomes an absent price
     * field.
     */
    public TrackingMoney createMoney(Money money)
    {
        if (money == null)
        {
            return null;
        }
        TrackingMoney grossPrice = objectFactory.createTrackingMoney();
        grossPrice.setCurrency(money.getCurrencyMnemonic());
        grossPrice.setValue(money.getValue());
        return grossPrice;
    }

    /**
     * The session id comes first and the user id second; the event mappers pass them in this
     * order.
     */
    public TrackingSession createTrackingSession(String sessionId, String userId)
    {
        TrackingSession trackingSession = objectFactory.createTrackingSession();
        trackingSession.setId(sessionId);
        TrackingUser trackingUser = objectFactory.createTrackingUser();
        trackingUser.setId(userId);
        trackingSession.setUser(trackingUser);
        return trackingSession;
    }

    public TrackingPageInformation createTrackingPageInformation(String pageName, String pageType)
    {
        TrackingPageInformation trackingPageInformation = objectFactory.createTrackingPageInformation();
        trackingPageInformation.setPageName(pageName);
        trackingPageInformation.setPageType(pageType);
        return trackingPageInformation;
    }

    /**
     * The creation date is converted with the JVM default time zone. Product items follow the line
     * items' position order, and line items whose product cannot be resolved are left out.
     */
    public TrackingOrder createOrder(Order order)
    {
        TrackingOrder trackingOrder = objectFactory.createTrackingOrder();
        XMLGregorianCalendar creationDate = createXMLGregorianCalendar(order.getCreationDate());
        trackingOrder.setCreationDate(creationDate);

        String orderNo = order.getDocumentNo();
        trackingOrder.setOrderNo(orderNo);
        trackingOrder.setOrderID(order.getUUID());
        List<TrackingProductItem> productItem = trackingOrder.getProductItem();

        Iterator<? extends ProductLineItem> items = order.createProductLineItemsOrderedByPositionIterator();
        Collection<TrackingProductItem> trackingProductItem = createTrackingProductItems(items);

        productItem.addAll(trackingProductItem);
        return trackingOrder;
    }

    public TrackingUser createUser(String userId)
    {
        TrackingUser trackingUser = objectFactory.createTrackingUser();
        trackingUser.setId(userId);
        return trackingUser;
    }

    /**
     * Unlike createOrder, line items come in the basket iterator's order, not ordered by position.
     */
    public TrackingBasket createTrackingBasket(Basket basket)
    {
        Iterator<? extends ProductLineItem> items = basket.createProductLineItemsIterator();
        TrackingBasket trackingBasket = objectFactory.createTrackingBasket();
        List<TrackingProductItem> productItems = trackingBasket.getProductItem();
        Collection<TrackingProductItem> trackingProductItems = createTrackingProductItems(items);
        productItems.addAll(trackingProductItems);
        return trackingBasket;
    }

    public TrackingSearch createTrackingSearch(String searchTerm, int currentPage, int pageSize)
    {
        TrackingSearch trackingSearch = objectFactory.createTrackingSearch();
        applyTrackingSearchValues(trackingSearch, searchTerm, currentPage, pageSize);
        return trackingSearch;
    }

    /**
     * Position and similarity arrive as ints and are stored as BigInteger, like the paging values.
     */
    public TrackingSearchResult createTrackingSearchResult(String searchTerm, int currentPage, int pageSize, int position,
                    int similarity)
    {
        TrackingSearchResult trackingSearchResult = objectFactory.createTrackingSearchResult();
        applyTrackingSearchValues(trackingSearchResult, searchTerm, currentPage, pageSize);
        trackingSearchResult.setPosition(BigInteger.valueOf(position));
        trackingSearchResult.setSimilarity(BigInteger.valueOf(similarity));
        return trackingSearchResult;
    }

    /**
     * Despite its name, this overload builds a search feedback object; the compiler picks it over
     * the one above by the String and boolean parameters.
     */
    public TrackingSearchFeedback createTrackingSearchResult(String searchTerm, int currentPage, int pageSize, String message,
                    boolean positive)
    {
        TrackingSearchFeedback trackingSearchFeedback = objectFactory.createTrackingSearchFeedback();
        applyTrackingSearchValues(trackingSearchFeedback, searchTerm, currentPage, pageSize);
        trackingSearchFeedback.setMessage(message);
        trackingSearchFeedback.setPositive(positive);
        return trackingSearchFeedback;
    }

    /**
     * Consumes the iterator fully and skips null items from unresolved products, so the result can
     * be shorter than the number of line items, and it is empty for an empty iterator.
     */
    public Collection<TrackingProductItem> createTrackingProductItems(Iterator<? extends ProductLineItem> items)
    {
        Collection<TrackingProductItem> productItems = new ArrayList<>();
        while (items.hasNext())
        {
            ProductLineItem pli = items.next();
            TrackingProductItem productItem = createProductItem(pli);
            if (productItem != null)
            {
                productItems.add(productItem);
            }
        }
        return productItems;
    }

    /**
     * The calendar carries the JVM default time zone, so the XML value includes that zone's
     * offset; a null date fails in setTime.
     */
    private XMLGregorianCalendar createXMLGregorianCalendar(Date date)
    {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTime(date);
        XMLGregorianCalendar xmlGregorianCalendar = BaseTypesMapper.DATA_TYPE_FACTORY
                        .newXMLGregorianCalendar(gregorianCalendar);
        return xmlGregorianCalendar;
    }

    /**
     * Takes the base type so search, search result and feedback objects share these three fields,
     * which compiles because the latter two extend TrackingSearch.
     */
    private void applyTrackingSearchValues(final TrackingSearch trackingSearch, final String searchTerm, final int currentPage,
                    final int pageSize)
    {
        trackingSearch.setCurrentPage(BigInteger.valueOf(currentPage));
        trackingSearch.setPageSize(BigInteger.valueOf(pageSize));
        trackingSearch.setTerm(searchTerm);
    }

    /**
     * Returns null when the line item belongs to another container (its container id differs from
     * the order UUID) or the discounted price is unavailable; createProductRec then uses the sale
     * price instead. The net price is chosen only for NET display, and any other display type,
     * including null, selects gross.
     */
    private Money getDiscountedProductPrice(Order order, ProductLineItem lineItem)
    {
        Objects.requireNonNull(order);
        Objects.requireNonNull(lineItem);

        if (!order.getUUID().equals(lineItem.getLineItemCtnrID()))
        {
            return null;
        }

        // Both business-object lookups are dereferenced without a null check, so the order and the
        // line item must be found by their UUIDs.
        OrderBO orderBO = getOrderBO(order);
        OrderProductLineItemBO lineItemBO = orderBO.getProductLineItemBOByID(lineItem.getUUID());

        PriceType priceType = orderBO.getPriceDisplayType();
        Money amount = null;
        if (priceType == PriceType.NET)
        {
            amount = lineItemBO.getDiscountedSingleBasePriceNet();
        }
        else
        {
            amount = lineItemBO.getDiscountedSingleBasePriceGross();
        }

        return amount != null && amount.isAvailable() ? amount : null;
    }

    /**
     * Computes the sale price in the currency of the product's base price. The user, product
     * business object and pricing extension are resolved before the availability check, so those
     * lookups run even when the result is null. A product whose base price is unavailable yields
     * null, which leaves the tracking price empty.
     */
    private Money getProductPrice(Product product)
    {
        ApplicationBO applicationBO = applicationBOProvider.get();

        ApplicationBOCustomerExtension customerExt = (ApplicationBOCustomerExtension)applicationBO.getExtension("Customer");

        UserBO userBO = customerExt.getCurrentUserBO();

        ProductBORepository productBORepository = (ProductBORepository)applicationBO.getRepository("ProductBORepository");

        ProductBO productBO = productBORepository.getProductBOByProductRef(product.getProductRef());

        ProductBOPricingExtension extension = productBO.getExtension(ProductBOPricingExtension.class);

        Money price = product.getPrice();

        if (price.isAvailable())
        {
            Currency currency = currencyMgr.getCurrency(price.getCurrencyMnemonic());

            CustomerBO customerBO = currentCustomerProvider.getCurrentCustomerBO();

            // The context binds the price to the current customer, user and product and requests
            // the address-specific price.
            ProductPriceContext productPriceContext = new DefaultProductPriceContextImpl.Builder()
                            .setCustomerBO(customerBO)
                            .setContextProductBO(productBO)
                            .setUserBO(userBO)
                            .setAddressSpecificPrice(true)
                            .build();

            // The returned record is read directly, so a sale price record must exist for this
            // currency and context.
            PriceRecordBO priceRecordBO = extension.getPrice("SalePrice", currency, productPriceContext);

            return priceRecordBO.getPrice();
        }

        return null;
    }

    /**
     * Resolves the order business object from the current application's order repository, keyed by
     * the order UUID.
     */
    private OrderBO getOrderBO(Order order)
    {
        Objects.requireNonNull(order);

        OrderBORepository repository = (OrderBORepository)applicationBOProvider.get().getRepository("OrderBORepository");
        return repository.getOrderBO(order.getUUID());
    }
}
