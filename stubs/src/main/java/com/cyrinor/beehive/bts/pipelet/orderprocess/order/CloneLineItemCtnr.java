/* Stand-in of the host's base class of the pipelets that make orders of baskets: the configuration gives the
   split mode and the selection mode (see LineItemSelectionHandlerImpl, 0 unless set) and the order type (a
   state ID of the group "OrderType", 1 unless set). */
package com.cyrinor.beehive.bts.pipelet.orderprocess.order;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

public abstract class CloneLineItemCtnr extends Pipelet
{
    private int splitMode;
    private int selectionMode;
    private int orderType;

    private int number(String name, int defaultValue) throws PipelineInitializationException
    {
        String value = (String)getConfiguration().get(name);
        try
        {
            return value == null || value.isBlank() ? defaultValue : Integer.parseInt(value.trim());
        }
        catch(NumberFormatException e)
        {
            throw new PipelineInitializationException("The configuration '" + name + "' is no number: " + value);
        }
    }

    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        splitMode = number("SplitMode", 0);
        selectionMode = number("SelectionMode", 0);
        orderType = number("OrderType", 1);
    }

    protected int getSplitMode()
    {
        return splitMode;
    }

    protected int getSelectionMode()
    {
        return selectionMode;
    }

    protected int getOrderType()
    {
        return orderType;
    }
}
