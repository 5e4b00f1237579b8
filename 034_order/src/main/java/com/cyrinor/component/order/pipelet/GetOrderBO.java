package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;

/**
 * Returns order for passed ID and repository
 *
 * <BR>
 *
 * <B>Input Parameters </B>
 * <UL>
 * <LI>OrderID (optional) - ID of order</LI>
 * <LI>Order (optional) - the persistent object order</LI>
 * <LI>OrderBORepository (required) - business object repository</LI>
 * </UL>
 *
 * <B>Output Parameters </B>
 * <UL>
 * <LI>OrderBO - the found business object</LI>
 * </UL>
 *
 * <BR>
 *
 * <B>Exit Codes </B>
 * <UL>
 * <LI>1 in case of success</LI>
 * </UL>
 *
 */
public class GetOrderBO extends Pipelet
{
    /**
     * Constant for navigation BO.
     */
    public static final String DN_ORDER_BO = "OrderBO";
    /**
     * Constant for parameter order.
     */
    public static final String DN_ORDER = "Order";
    /**
     * Constant for parameter order ID.
     */
    public static final String DN_ORDER_ID = "OrderID";
    /**
     * Constant for parameter repository.
     */
    public static final String DN_ORDER_BOREPOSITORY = "OrderBORepository";


    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        // OrderID takes precedence. The Order object is only consulted when no ID is given.
        String orderID = (String) dict.getOptional(DN_ORDER_ID);
        OrderBORepository orderBORepository = (OrderBORepository)dict.getRequired(DN_ORDER_BOREPOSITORY);

        // This check guards against a null repository coming back from getRequired.
        if(null == orderBORepository)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + DN_ORDER_BOREPOSITORY + "' not available in pipeline dictionary."); //$NON-NLS-1$ //$NON-NLS-2$
        }

        OrderBO orderBO = null;

        if (orderID == null)
        {
            // Without an OrderID, the Order object becomes mandatory, and a missing Order throws.
            Order order = (Order)dict.get(DN_ORDER);
            if (null == order)
            {
                throw new PipeletExecutionException("Mandatory input parameter '" + DN_ORDER + "' not available in pipeline dictionary.");//$NON-NLS-1$ //$NON-NLS-2$
            }

            // Assumes the repository also implements ObjectMapper. If it does not, this cast
            // throws a ClassCastException.
            orderBO = (OrderBO)((ObjectMapper)orderBORepository).resolve(order);
        }
        else
        {
            // An unknown ID can yield a null OrderBO. That null is still put into the dictionary
            // and the pipelet continues.
            orderBO = orderBORepository.getOrderBO(orderID);
        }

        // Put OrderBO in pipeline dictionary
        dict.put(DN_ORDER_BO, orderBO);

        return PIPELET_NEXT;
    }
}
