package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.foundation.capi.spreadsheet.orm.ComputedItems;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Handler for transferring all computed items from the basket to the order.<br>
 * The items are not recalculated here.<br>
 * The basket xml structure is reused and the UUIDs of product line items, service line items and payments are replaced
 * by the new UUIDs, that were previously saved in the UUID map on the context.<br>
 */
@Description("Handler for transferring all computed items from the basket to the order. <br/>"
                + "The items are not recalculated here. The basket xml structure is reused and the UUIDs of product line items, service line items and payments are replaced by the new UUIDs, that were previously saved in the UUIDMap on the context.")
public class CalculationOrderCreationHandler implements Handler<OrderCreationContext>
{

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        // The UUID map is only reachable on the implementation class, so any other context type
        // cannot be processed here.
        if (!OrderCreationContextImpl.class.isAssignableFrom(context.getClass()))
        {
            throw new IllegalStateException("This handler requires to be called with an instance of " + OrderCreationContextImpl.class.getName() + " or one of its subclasses.");
        }

        OrderBO orderBO = context.getOrder().get();
        OrderPO orderPO = (OrderPO) ((PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        BasketPO basketPO = (BasketPO) ((PersistentObjectBOExtension) context.getBasket().getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        // the computed items of the basket's calculation (its discounts among them) go with the order
        orderPO.getComputedItems().addAll(basketPO.getComputedItems());
        ComputedItems computedItems = basketPO.getXmlComputedItems();
        // A basket without computed items leaves the order untouched and still reports the
        // prepared result.
        if (computedItems == null)
        {
            return result;
        }

        String xmlString = null;
        try
        {
            xmlString = toXML(computedItems);
        }
        catch (JAXBException e)
        {
            // Serialization failure turns the handler result into a failure instead of propagating
            // the exception.
            result.setResultType(HandlerResultType.FAILURE);
            return result;
        }

        // the UUIDs need to be replaced at all XML entries
        // --> String method calls
        StringBuilder sb = new StringBuilder(xmlString);
        // Keys are replaced in map iteration order; if one new UUID contains another key, that
        // later key will also rewrite text inside it.
        for (Map.Entry<String, String> entry : ((OrderCreationContextImpl) context).getUUIDMap().entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();

            int nextSearchStart;
            // Each match is replaced in place and the next search starts after the inserted value,
            // so a value containing its own key is not matched again. An empty key would match at
            // every position and never advance past an empty value.
            for (int start = sb.indexOf(key, 0); start > -1; start = sb.indexOf(key, nextSearchStart))
            {
                int end = start + key.length();
                // Offsets are computed from the new value's length because the buffer is already
                // shifted by the replacement at start; e.g. replacing a 5-char key with a 7-char
                // value at 10 resumes at 17.
                nextSearchStart = start + value.length();
                sb.replace(start, end, value);
            }
        }
        xmlString = sb.toString();

        ComputedItems newComputedItems = null;
        try
        {
            newComputedItems = fromXML(xmlString);
        }
        catch (JAXBException e)
        {
            result.setResultType(HandlerResultType.FAILURE);
            return result;
        }

        // fromXML returns null only for null input, so this guards the same contract rather than
        // an expected case.
        if (newComputedItems != null)
        {
            orderPO.setXmlComputedItems(newComputedItems);
        }

        // invalidate the order business object
        // to ensure that updated computed items (with new UUIDs) are used in subsequently called handlers
        orderBO.getInvalidationHandler().invalidate(orderBO);

        return result;
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Converts the provided computed items to an XML string representation.
     */
    protected String toXML(ComputedItems computedItems) throws JAXBException
    {
        StringWriter writer = new StringWriter();

        JAXBContext context = com.cyrinor.component.foundation.internal.spreadsheet.ComputedItemsJAXBHelper.getJAXBContext();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.FALSE);
        // Formatting only changes whitespace; replacement works on the text, so key matches must
        // not rely on layout.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshal(computedItems, writer);

        return writer.toString();
    }

    /**
     * Provides the computed items contained in the XML string representation.
     */
    protected ComputedItems fromXML(String xmlString) throws JAXBException
    {
        if (xmlString == null)
        {
            return null;
        }

        JAXBContext context = com.cyrinor.component.foundation.internal.spreadsheet.ComputedItemsJAXBHelper.getJAXBContext();
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // The helper's listener is applied during unmarshalling, so parsing with a plain
        // unmarshaller may produce differently wired items.
        unmarshaller.setListener(com.cyrinor.component.foundation.internal.spreadsheet.ComputedItemsJAXBHelper.getListener());

        ComputedItems computedItems = (ComputedItems) unmarshaller.unmarshal(new StringReader(xmlString));
        return computedItems;
    }

}
