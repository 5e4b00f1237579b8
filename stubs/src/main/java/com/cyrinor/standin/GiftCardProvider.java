/* Stand-in of the external gift card service that a gift card provider's service cartridge offers (not in the
   repository), as a service configuration names it (028_giftcard's services/GiftCardProvider.properties). The
   provider keeps its gift cards in memory: a line item of n gift cards gets n cards of its single base price, each
   with a number (the configuration's NumberPrefix and a running number) and a random PIN, in the line item's
   domain, bought by the user of the line item's basket or order. A card is active until it is voided; its balance
   is its value until the back office updates it. The templates of its views are settings of the configuration. */
package com.cyrinor.standin;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.giftcard.capi.GiftCardCreationResult;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.giftcard.capi.GiftCardServiceCapabilities;
import com.cyrinor.component.giftcard.capi.GiftCardTenderBalanceResult;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class GiftCardProvider implements GiftCardService
{
    public static final String ACTIVE = "Active";
    public static final String VOID = "Void";

    private static final Map<String, GiftCard> CARDS = new LinkedHashMap<>();
    private static final AtomicInteger NUMBERS = new AtomicInteger(1000);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Configuration configuration;

    public GiftCardProvider(Configuration configuration)
    {
        this.configuration = configuration;
    }

    /** A gift card of the provider. */
    public static class GiftCard
    {
        private final String number;
        private final String pin;
        private final Money value;
        private final String lineItemID;
        private final String domainID;
        private final String buyerID;
        private Money balance;
        private String state = ACTIVE;
        private String mobilePhone;

        GiftCard(String number, String pin, Money value, String lineItemID, String domainID, String buyerID)
        {
            this.number = number;
            this.pin = pin;
            this.value = value;
            this.balance = value;
            this.lineItemID = lineItemID;
            this.domainID = domainID;
            this.buyerID = buyerID;
        }

        public String getNumber()
        {
            return number;
        }

        public String getPIN()
        {
            return pin;
        }

        public Money getValue()
        {
            return value;
        }

        public Money getBalance()
        {
            return balance;
        }

        public String getState()
        {
            return state;
        }

        public String getMobilePhone()
        {
            return mobilePhone;
        }

        @Override
        public String toString()
        {
            return number + " (PIN " + pin + ", " + balance + " of " + value + ", " + state
                            + (mobilePhone == null ? "" : ", mobile " + mobilePhone) + ")";
        }
    }

    @Override
    public String getServiceID()
    {
        return configuration.getString("ServiceID", null);
    }

    @Override
    public GiftCardCreationResult createGiftCards(ProductLineItem pli)
    {
        GiftCardCreationResult result = new GiftCardCreationResult();
        Money value = pli.getSingleBasePricePC();
        int count = pli.getQuantity() == null ? 0 : pli.getQuantity().getValue().intValue();
        Map<String, Object> response = new HashMap<>();
        if (value == null || !value.isAvailable() || value.getValue().signum() <= 0 || count < 1)
        {
            result.setStatus(GiftCardCreationResult.STATUS_BUSINESS_ERROR);
            response.put("Error", "A gift card needs a value and a quantity");
        }
        else
        {
            String buyer = pli.getLineItemCtnr() == null || pli.getLineItemCtnr().getUser() == null ? null
                            : pli.getLineItemCtnr().getUser().getID();
            synchronized(CARDS)
            {
                for (int i = 0; i < count; i++)
                {
                    GiftCard card = new GiftCard(configuration.getString("NumberPrefix", "") + NUMBERS.incrementAndGet(),
                                    String.format("%04d", RANDOM.nextInt(10000)), value, pli.getUUID(),
                                    pli.getDomain().getUUID(), buyer);
                    CARDS.put(card.number, card);
                }
            }
            response.put("GiftCards", cards(card -> card.lineItemID.equals(pli.getUUID())));
        }
        result.setServiceResult(response);
        return result;
    }

    @Override
    public void voidGiftCards(ProductLineItem pli)
    {
        for (GiftCard card : cards(card -> card.lineItemID.equals(pli.getUUID())))
        {
            card.state = VOID;
            card.balance = Money.getZeroMoney(card.value.getCurrencyMnemonic());
        }
    }

    @Override
    public GiftCardTenderBalanceResult determineTenderBalance(Map<String, Object> attrs)
    {
        GiftCardTenderBalanceResult result = new GiftCardTenderBalanceResult();
        GiftCard card;
        synchronized(CARDS)
        {
            card = CARDS.get(attrs.get("CardNumber"));
        }
        if (card == null || !card.pin.equals(attrs.get("CardPIN")))
        {
            result.setStatus(GiftCardTenderBalanceResult.STATUS_UNKNOWN_CARD_ERROR);
            return result;
        }
        result.setTenderBalance(card.balance);
        result.setEnabled(ACTIVE.equals(card.state));
        return result;
    }

    @Override
    public Collection<?> getAssociatedGiftCardCredentials(ProductLineItem gcPLI)
    {
        return cards(card -> card.lineItemID.equals(gcPLI.getUUID()));
    }

    @Override
    public GiftCardServiceCapabilities getCapabilities()
    {
        return new GiftCardServiceCapabilities()
        {
            @Override
            public String getBasketPliTemplate()
            {
                return configuration.getString("BasketPliTemplate");
            }

            @Override
            public String getOrderReceiptPliTemplate()
            {
                return configuration.getString("OrderReceiptPliTemplate");
            }

            @Override
            public String getMyAccountTemplate()
            {
                return configuration.getString("MyAccountTemplate");
            }

            @Override
            public String getBOGiftCardListTemplate()
            {
                return configuration.getString("BOGiftCardListTemplate");
            }

            @Override
            public String getBOGiftCardSearchFormTemplate()
            {
                return configuration.getString("BOGiftCardSearchFormTemplate");
            }

            @Override
            public String getBOGiftCardDetailsTemplate()
            {
                return configuration.getString("BOGiftCardDetailsTemplate");
            }

            @Override
            public String getBOGiftCardTransactionsTemplate()
            {
                return configuration.getString("BOGiftCardTransactionsTemplate");
            }
        };
    }

    @Override
    public Map<String, Object> prepareOrderReceiptView(ProductLineItem pli, Domain domain)
    {
        Map<String, Object> view = new HashMap<>();
        view.put("Template", getCapabilities().getOrderReceiptPliTemplate());
        view.put("GiftCards", cards(card -> card.lineItemID.equals(pli.getUUID()) && card.domainID.equals(domain.getUUID())));
        return view;
    }

    @Override
    public Map<String, Object> prepareBasketView(ProductLineItem pli, Domain domain)
    {
        Map<String, Object> view = new HashMap<>();
        view.put("Template", getCapabilities().getBasketPliTemplate());
        view.put("CardValue", pli.getSingleBasePricePC());
        view.put("CardCount", pli.getQuantity().getValue().intValue());
        return view;
    }

    /** The cards that the current session's user bought in the domain. */
    @Override
    public Map<String, Object> prepareUserAccountView(Domain domain)
    {
        Request request = Request.getCurrent();
        String user = request == null || request.getSession().getUser() == null ? null : request.getSession().getUser().getID();
        Map<String, Object> view = new HashMap<>();
        view.put("Template", getCapabilities().getMyAccountTemplate());
        view.put("GiftCards", cards(card -> user != null && user.equals(card.buyerID) && card.domainID.equals(domain.getUUID())));
        return view;
    }

    /** The cards of the domain whose number begins with the filter's Number and whose state is its State. */
    @Override
    public Collection<?> prepareBackOfficeListView(Map<String, Object> filterAttributes, Domain site)
    {
        Object number = filterAttributes.get("Number");
        Object state = filterAttributes.get("State");
        return cards(card -> card.domainID.equals(site.getUUID()) && (number == null || card.number.startsWith(number.toString()))
                        && (state == null || card.state.equals(state)));
    }

    @Override
    public void deleteGiftCards(Collection<String> collection)
    {
        synchronized(CARDS)
        {
            CARDS.keySet().removeAll(collection);
        }
    }

    @Override
    public Object prepareBackOfficeDetailsView(String giftcardId, Domain unit)
    {
        List<GiftCard> found = cards(card -> card.number.equals(giftcardId) && card.domainID.equals(unit.getUUID()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Sets the balance (an amount in the card's currency), the state and the mobile phone that the properties hold. */
    @Override
    public Object updateGiftCard(String giftcardId, Domain unit, Map<String, Object> propertiesAsMap)
    {
        GiftCard card = (GiftCard)prepareBackOfficeDetailsView(giftcardId, unit);
        if (card != null)
        {
            if (propertiesAsMap.get("Balance") != null)
            {
                card.balance = new Money(card.value.getCurrencyMnemonic(), new BigDecimal(propertiesAsMap.get("Balance").toString()));
            }
            if (propertiesAsMap.get("State") != null)
            {
                card.state = propertiesAsMap.get("State").toString();
            }
            if (propertiesAsMap.get("MobilePhone") != null)
            {
                card.mobilePhone = propertiesAsMap.get("MobilePhone").toString();
            }
        }
        return card;
    }

    /** An active card that was not spent from. */
    @Override
    public boolean isGiftCardCancellable(String giftcardId)
    {
        List<GiftCard> found = cards(card -> card.number.equals(giftcardId));
        return !found.isEmpty() && ACTIVE.equals(found.get(0).state) && found.get(0).balance.isEqual(found.get(0).value);
    }

    /** The card of the line item gets the mobile phone, which the line item keeps as GiftCardMobilePhone. */
    @Override
    public void updateGiftCardProperties(ProductLineItem pli, String giftCardId, String mobilePhone)
    {
        List<GiftCard> found = cards(card -> card.number.equals(giftCardId) && card.lineItemID.equals(pli.getUUID()));
        if (found.isEmpty())
        {
            throw new IllegalArgumentException("No gift card " + giftCardId + " of line item " + pli.getUUID());
        }
        found.get(0).mobilePhone = mobilePhone;
        pli.putString("GiftCardMobilePhone", mobilePhone);
    }

    private static List<GiftCard> cards(java.util.function.Predicate<GiftCard> filter)
    {
        synchronized(CARDS)
        {
            return CARDS.values().stream().filter(filter).collect(Collectors.toList());
        }
    }
}
