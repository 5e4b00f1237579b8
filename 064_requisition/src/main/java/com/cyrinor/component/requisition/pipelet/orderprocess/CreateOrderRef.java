package com.cyrinor.component.requisition.pipelet.orderprocess;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.OrderRef;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

/**
 * This pipelet creates a OrderRef based on a specified Order or on a document number,
 * order type name and domain name.
 * <P>
 * <B>order process flow</B>
 * <UL>
 *  <LI>successor =&gt; next</LI>
 * </UL><BR><BR>
 *
 *
 */


public class CreateOrderRef extends Pipelet
{
    /** pipeline dictionary input order of source Order */
    public static final String IO_ORDER_NAME = "Order";

    /**
     * pipeline dictionary input string of document-no
     * to create the OrderRef out of without reading the order.
     */
    public static final String IO_DOCUMENTNO_NAME = "DocumentNo";

    /** pipeline dictionary input string of order-type to use to create the OrderRef. */
    public static final String IO_ORDERTYPENAME_NAME = "OrderTypeName";

    /** pipeline dictionary input string of domain to create the OrderRef at. */
    public static final String IO_DOMAINNAME_NAME = "DomainName";

    /** pipeline dictionary output string representation of created OrderRef. */
    public static final String IO_ORDERREFID_NAME = "OrderRefID";


    /*
    * (non-Javadoc)
    *
    * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
    */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
    }


    /**
     * Creates the OrderRef from the given order or, if no order is given, from the given
     * document number, order type name and domain name, and puts its string representation
     * into the dictionary.
     *
     * @param dict PipelineDictionary to receive all requested values. All input parameter which
     *              can be read are listed above.
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
        Order order = (Order)dict.get(IO_ORDER_NAME);
        String documentNo = (String)dict.get(IO_DOCUMENTNO_NAME);
        String orderTypeName = (String)dict.get(IO_ORDERTYPENAME_NAME);
        String domainName = (String)dict.get(IO_DOMAINNAME_NAME);

        OrderRef orderRef = null;

        // A given Order takes precedence; DocumentNo, OrderTypeName and DomainName are then
        // ignored.
        if(order != null)
        {
            // The type part is the order's type state name, and the order must have a domain, or
            // getDomain() fails here.
            orderRef =
                new OrderRef(order.getDocumentNo(), order.getOrderTypeStateName(), order.getDomain().getDomainName());
        }
        else if(documentNo != null && orderTypeName != null && domainName != null)
        {
            // All three fields must be non-null. They are used as given, without trimming or
            // checks for empty strings.
            orderRef = new OrderRef(documentNo, orderTypeName, domainName);
        }
        // If neither source is complete, OrderRefID is left unset and the pipelet still exits with
        // next.
        if(orderRef != null)
        {
            // Only the string form is output, under OrderRefID, the same key GetOrderByID reads.
            dict.put(IO_ORDERREFID_NAME, orderRef.toString());
        }

        return PIPELET_NEXT;
    }

}
