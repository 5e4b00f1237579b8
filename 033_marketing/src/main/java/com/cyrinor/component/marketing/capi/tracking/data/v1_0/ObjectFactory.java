package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 *         This class is Object Factory filed for Tracking Data.
 * 
 *       
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ViewPageEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "ViewPageEvent");
    private final static QName _ViewBasketEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "ViewBasketEvent");
    private final static QName _ViewCheckoutEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "ViewCheckoutEvent");
    private final static QName _ViewProductEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "ViewProductEvent");
    private final static QName _ViewCategoryEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "ViewCategoryEvent");
    private final static QName _BasketChangeQuantitiesEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "BasketChangeQuantitiesEvent");
    private final static QName _BasketChangeVariationEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "BasketChangeVariationEvent");
    private final static QName _BasketAddProductEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "BasketAddProductEvent");
    private final static QName _BasketRemoveProductEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "BasketRemoveProductEvent");
    private final static QName _UserLoginEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "UserLoginEvent");
    private final static QName _UserLogoutEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "UserLogoutEvent");
    private final static QName _OrderPlacedEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "OrderPlacedEvent");
    /**
     * Only these thirteen event types get a root-element QName. The Tracking* value types and the
     * abstract-like bases such as ViewEvent can't be root elements.
     */
    private final static QName _ClickPromotionEvent_QNAME = new QName("http://www.cyrinor.com/marketing/tracking/v1_0", "ClickPromotionEvent");

    /**
     * JAXB needs a public no-arg constructor to create the registry when building its context.
     */
    public ObjectFactory() {
    }

    /**
     * Creates a new instance of {@link ViewPageEvent }.
     * 
     * @return view page event.
     */
    public ViewPageEvent createViewPageEvent() {
        // The no-arg create methods let JAXB find every type in this package from the registry.
        // Removing one can leave its class unknown to the context.
        return new ViewPageEvent();
    }

    /**
     * Creates a new instance of {@link ViewBasketEvent }.
     * 
     * @return view basket event.
     */
    public ViewBasketEvent createViewBasketEvent() {
        return new ViewBasketEvent();
    }

    /**
     * Creates a new instance of {@link ViewCheckoutEvent }.
     * 
     * @return view checkout event.
     */
    public ViewCheckoutEvent createViewCheckoutEvent() {
        return new ViewCheckoutEvent();
    }

    /**
     * Creates a new instance of {@link ViewProductEvent }.
     * 
     * @return view product event.
     */
    public ViewProductEvent createViewProductEvent() {
        return new ViewProductEvent();
    }

    /**
     * Creates a new instance of {@link ViewCategoryEvent }.
     * 
     * @return view category event.
     */
    public ViewCategoryEvent createViewCategoryEvent() {
        return new ViewCategoryEvent();
    }

    /**
     * Creates a new instance of {@link BasketChangeQuantitiesEvent }.
     * 
     * @return basket change quantities event.
     */
    public BasketChangeQuantitiesEvent createBasketChangeQuantitiesEvent() {
        return new BasketChangeQuantitiesEvent();
    }

    /**
     * Creates a new instance of {@link BasketChangeVariationEvent }.
     * 
     * @return basket change variation event.
     */
    public BasketChangeVariationEvent createBasketChangeVariationEvent() {
        return new BasketChangeVariationEvent();
    }

    /**
     * Creates a new instance of {@link BasketAddProductEvent }.
     * 
     * @return basket add product event.
     */
    public BasketAddProductEvent createBasketAddProductEvent() {
        return new BasketAddProductEvent();
    }

    /**
     * Creates a new instance of {@link BasketRemoveProductEvent }.
     * 
     * @return basket remove product event.
     */
    public BasketRemoveProductEvent createBasketRemoveProductEvent() {
        return new BasketRemoveProductEvent();
    }

    /**
     * Creates a new instance of {@link UserLoginEvent }.
     * 
     * @return user login event.
     */
    public UserLoginEvent createUserLoginEvent() {
        return new UserLoginEvent();
    }

    /**
     * Creates a new instance of {@link UserLogoutEvent }.
     * 
     * @return user logout event.
     */
    public UserLogoutEvent createUserLogoutEvent() {
        return new UserLogoutEvent();
    }

    /**
     * Creates a new instance of {@link OrderPlacedEvent }.
     * 
     * @return order placed event.
     */
    public OrderPlacedEvent createOrderPlacedEvent() {
        return new OrderPlacedEvent();
    }

    /**
     * Creates a new instance of {@link ClickPromotionEvent }.
     * 
     * @return click promotion event.
     */
    public ClickPromotionEvent createClickPromotionEvent() {
        return new ClickPromotionEvent();
    }

    /**
     * Creates a new instance of {@link TrackingBasket }.
     * 
     * @return tracking basket.
     */
    public TrackingBasket createTrackingBasket() {
        return new TrackingBasket();
    }

    /**
     * Creates a new instance of {@link TrackingOrder }.
     * 
     * @return tracking order.
     */
    public TrackingOrder createTrackingOrder() {
        return new TrackingOrder();
    }

    /**
     * Creates a new instance of {@link TrackingPageInformation }.
     * 
     * @return tracking page information.
     */
    public TrackingPageInformation createTrackingPageInformation() {
        return new TrackingPageInformation();
    }

    /**
     * Creates a new instance of {@link TrackingProduct }.
     * 
     * @return tracking product.
     */
    public TrackingProduct createTrackingProduct() {
        return new TrackingProduct();
    }

    /**
     * Creates a new instance of {@link TrackingCategory }.
     * 
     * @return tracking category.
     */
    public TrackingCategory createTrackingCategory() {
        return new TrackingCategory();
    }

    /**
     * Creates a new instance of {@link TrackingMoney }.
     * 
     * @return tracking money.
     */
    public TrackingMoney createTrackingMoney() {
        return new TrackingMoney();
    }

    /**
     * Creates a new instance of {@link TrackingPromotion }.
     * 
     * @return tracking promotion.
     */
    public TrackingPromotion createTrackingPromotion() {
        return new TrackingPromotion();
    }

    /**
     * Creates a new instance of {@link TrackingPagelet }.
     * 
     * @return tracking pagelet.
     */
    public TrackingPagelet createTrackingPagelet() {
        return new TrackingPagelet();
    }

    /**
     * Creates a new instance of {@link TrackingProductItem }.
     * 
     * @return tracking product item.
     */
    public TrackingProductItem createTrackingProductItem() {
        return new TrackingProductItem();
    }

    /**
     * Creates a new instance of {@link TrackingProductList }.
     * 
     * @return tracking product list.
     */
    public TrackingProductList createTrackingProductList() {
        return new TrackingProductList();
    }

    /**
     * Creates a new instance of {@link TrackingProductItemList }.
     * 
     * @return tracking product item list.
     */
    public TrackingProductItemList createTrackingProductItemList() {
        return new TrackingProductItemList();
    }

    /**
     * Creates a new instance of {@link TrackingSession }.
     * 
     * @return tracking session.
     */
    public TrackingSession createTrackingSession() {
        return new TrackingSession();
    }

    /**
     * Creates a new instance of {@link TrackingUser }.
     * 
     * @return tracking user.
     */
    public TrackingUser createTrackingUser() {
        return new TrackingUser();
    }

    /**
     * Creates a new instance of {@link TrackingSearch }.
     * 
     * @return tracking search.
     */
    public TrackingSearch createTrackingSearch() {
        return new TrackingSearch();
    }

    /**
     * Creates a new instance of {@link TrackingSearchResult }.
     * 
     * @return tracking search result.
     */
    public TrackingSearchResult createTrackingSearchResult() {
        return new TrackingSearchResult();
    }

    /**
     * Creates a new instance of {@link TrackingSearchFeedback }.
     * 
     * @return tracking search feedback.
     */
    public TrackingSearchFeedback createTrackingSearchFeedback() {
        return new TrackingSearchFeedback();
    }

    /**
     * Creates a new instance of {@link TrackingEvent }.
     * 
     * @return tracking event.
     */
    public TrackingEvent createTrackingEvent() {
        // TrackingEvent has no fields. A bare instance marshals to an element with no content.
        return new TrackingEvent();
    }

    /**
     * Creates a new instance of {@link ViewEvent }.
     * 
     * @return view event.
     */
    public ViewEvent createViewEvent() {
        return new ViewEvent();
    }

    /**
     * Creates a new instance of {@link ProductActionEvent }.
     * 
     * @return product action event.
     */
    public ProductActionEvent createProductActionEvent() {
        return new ProductActionEvent();
    }

    /**
     * Creates a new instance of {@link UserActionEvent }.
     * 
     * @return user action event.
     */
    public UserActionEvent createUserActionEvent() {
        return new UserActionEvent();
    }

    /**
     * Creates a new instance of {@link ViewProductListEvent }.
     * 
     * @return view product list event.
     */
    public ViewProductListEvent createViewProductListEvent() {
        // ViewProductListEvent has a factory method but no root-element declaration, so it can
        // only appear as a typed value, never as a document root.
        return new ViewProductListEvent();
    }

    /**
     * Creates an instance of the ViewPageEvent class.
     *
     * @param value  An object of the ViewPageEvent class.
     * @return         An instance of the ViewPageEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "ViewPageEvent")
    public JAXBElement<ViewPageEvent> createViewPageEvent(final ViewPageEvent value) {
        // The null scope makes this a global element declaration. Passing ViewPageEvent.class
        // fixes the declared type, so a subclass value gets an xsi:type attribute when marshalled.
        return new JAXBElement<>(_ViewPageEvent_QNAME, ViewPageEvent.class,
                null, value);
    }

    /**
     * Creates an instance of the ViewBasketEvent class.
     *
     * @param value     An object of the ViewBasketEvent class.
     * @return             An instance of the ViewBasketEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "ViewBasketEvent")
    public JAXBElement<ViewBasketEvent> createViewBasketEvent(final ViewBasketEvent value) {
        // The value is wrapped as given without a null check. JAXB treats a null value as a nil
        // element when marshalling.
        return new JAXBElement<>(_ViewBasketEvent_QNAME, ViewBasketEvent.class,
                null, value);
    }

    /**
     * Creates an instance of the ViewCheckoutEvent class.
     *
     * @param value     An object of the ViewCheckoutEvent class.
     * @return         An instance of the ViewCheckoutEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "ViewCheckoutEvent")
    public JAXBElement<ViewCheckoutEvent> createViewCheckoutEvent(final ViewCheckoutEvent value) {
        return new JAXBElement<>(_ViewCheckoutEvent_QNAME,
                ViewCheckoutEvent.class, null, value);
    }

    /**
     * Creates an instance of the ViewProductEvent class.
     *
     * @param value     An object of the ViewProductEvent class.
     * @return         An instance of the ViewProductEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "ViewProductEvent")
    public JAXBElement<ViewProductEvent> createViewProductEvent(final ViewProductEvent value) {
        return new JAXBElement<>(_ViewProductEvent_QNAME, ViewProductEvent.class,
                null, value);
    }

    /**
     * Creates an instance of the ViewCategoryEvent class.
     *
     * @param value     An object of the ViewCategoryEvent class.
     * @return         An instance of the ViewCategoryEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "ViewCategoryEvent")
    public JAXBElement<ViewCategoryEvent> createViewCategoryEvent(final ViewCategoryEvent value) {
        return new JAXBElement<>(_ViewCategoryEvent_QNAME,
                ViewCategoryEvent.class, null, value);
    }

    /**
     * Creates an instance of the BasketChangeQuantitiesEvent class.
     *
     * @param value  An object of the BasketChangeQuantitiesEvent class.
     * @return         An instance of the BasketChangeQuantitiesEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "BasketChangeQuantitiesEvent")
    public JAXBElement<BasketChangeQuantitiesEvent> createBasketChangeQuantitiesEvent(final BasketChangeQuantitiesEvent value) {
        // The QName constant, the declared class and the annotation's name all have to match. If
        // any of them diverge, the element marshals under a name that won't unmarshal back to the
        // same type.
        return new JAXBElement<>(_BasketChangeQuantitiesEvent_QNAME,
                BasketChangeQuantitiesEvent.class, null, value);
    }

    /**
     * Creates an instance of the BasketChangeVariationEvent class.
     *
     * @param value     An object of the BasketChangeVariationEvent class.
     * @return             An instance of the BasketChangeVariationEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "BasketChangeVariationEvent")
    public JAXBElement<BasketChangeVariationEvent> createBasketChangeVariationEvent(final BasketChangeVariationEvent value) {
        return new JAXBElement<>(_BasketChangeVariationEvent_QNAME,
                BasketChangeVariationEvent.class, null, value);
    }

    /**
     * Creates an instance of the BasketAddProductEvent class.
     *
     * @param value     An object of the BasketAddProductEvent class.
     * @return         An instance of the BasketAddProductEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "BasketAddProductEvent")
    public JAXBElement<BasketAddProductEvent> createBasketAddProductEvent(final BasketAddProductEvent value) {
        // BasketAddProductEvent has no fields of its own beyond ProductActionEvent, so this
        // element name is the only thing that sets it apart from a remove event.
        return new JAXBElement<>(_BasketAddProductEvent_QNAME,
                BasketAddProductEvent.class, null, value);
    }

    /**
     * Creates an instance of the BasketRemoveProductEvent class.
     *
     * @param value     An object of the BasketRemoveProductEvent class.
     * @return             An instance of the BasketRemoveProductEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "BasketRemoveProductEvent")
    public JAXBElement<BasketRemoveProductEvent> createBasketRemoveProductEvent(final BasketRemoveProductEvent value) {
        // Same as the add event: only the element name separates a remove from an add, so this
        // QName must stay distinct.
        return new JAXBElement<>(_BasketRemoveProductEvent_QNAME,
                BasketRemoveProductEvent.class,
                null, value);
    }

    /**
     * Creates an instance of the UserLoginEvent class.
     *
     * @param value     An object of the UserLoginEvent class.
     * @return         An instance of the UserLoginEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "UserLoginEvent")
    public JAXBElement<UserLoginEvent> createUserLoginEvent(final UserLoginEvent value) {
        return new JAXBElement<>(_UserLoginEvent_QNAME, UserLoginEvent.class,
                null, value);
    }

    /**
     * Creates an instance of the UserLogoutEvent class.
     *
     * @param value     An object of the UserLogoutEvent class.
     * @return         An instance of the UserLogoutEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "UserLogoutEvent")
    public JAXBElement<UserLogoutEvent> createUserLogoutEvent(final UserLogoutEvent value) {
        return new JAXBElement<>(_UserLogoutEvent_QNAME,
                UserLogoutEvent.class, null, value);
    }

    /**
     * Creates an instance of the OrderPlacedEvent class.
     *
     * @param value     An object of the OrderPlacedEvent class.
     * @return         An instance of the OrderPlacedEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "OrderPlacedEvent")
    public JAXBElement<OrderPlacedEvent> createOrderPlacedEvent(final OrderPlacedEvent value) {
        return new JAXBElement<>(_OrderPlacedEvent_QNAME,
                OrderPlacedEvent.class, null, value);
    }

    /**
     * Creates an instance of the ClickPromotionEvent class.
     *
     * @param value  An object of the ClickPromotionEvent class.
     * @return         An instance of the ClickPromotionEvent class.
     */
    @XmlElementDecl(namespace = "http://www.cyrinor.com/marketing/tracking/v1_0", name = "ClickPromotionEvent")
    public JAXBElement<ClickPromotionEvent> createClickPromotionEvent(final ClickPromotionEvent value) {
        // Last of the root declarations. A new event type needs a QName constant, a no-arg create
        // method and an @XmlElementDecl method like this one.
        return new JAXBElement<>(_ClickPromotionEvent_QNAME,
                ClickPromotionEvent.class, null, value);
    }

}
