package com.cyrinor.component.requisition.pipelet.approval;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.foundation.capi.localization.InputParser;
import com.cyrinor.component.requisition.capi.approval.RequisitionAWFSequence;

import java.text.ParseException;

/**
 * <p><strong>Description:</strong><br>
 * This pipelet is used to update minimumPrice of an Active Workflow Definition
 * sequence.</p>
 * <p><strong>Input Dictionary Parameters:</strong></p>
 * <ul>
 * <li>AWFSequence: Active Workflow Definition to be updated</li>
 * <li>MinimumValue: Minimum price of the sequence [optional]</li>
 * <li>CurrencyMnemonic: Currency of the minimum value [optional, the currency
 * of the current minimum price will be used if not provided]</li>
 * </ul>
 * <p><strong>Output Dictionary Parameters:</strong><br>
 * <em>none</em></p>
 * 
 */
public class UpdateRequisitionAWFSequence extends Pipelet {
    /**
     * Mandatory input parameter "AWFSequence".
     */
    public static final String IO_AWFSEQUENCE_NAME = "AWFSequence";
    
    /**
     * Optional input parameter "MinimumValue".
     */
    public static final String IO_MINIMUMVALUE_NAME = "MinimumValue";
    
    /**
     * Optional input parameter "CurrencyMnemonic".
     */
    public static final String IO_CURRENCYMNEMONIC_NAME = "CurrencyMnemonic";

    /**
     * Intialize this pipelet.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     * @throws PipelineInitializationException In case of at least one mandatory
     * pipelet configuration parameter was not available or an error during the
     * initialization happened.
     * @throws SystemException In case of managers can't be found
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException {
        // empty init method
    }
    
    /**
     * Update of workflow definition sequence.
     * 
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(
     *          com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     * @param pdict Pipeline dictionary, where the workflow definition sequence,
     * the minimum value and the currency can be found.
     * @return PIPELET_NEXT, or PIPELET_ERROR if the minimum value can't be parsed
     * @throws PipeletExecutionException In case of the workflow definition
     * sequence is not available
     * @throws SystemException In case of a system error
     */
    public int execute(PipelineDictionary pdict)
                throws PipeletExecutionException, SystemException {
        RequisitionAWFSequence awfSequence = (RequisitionAWFSequence)
                pdict.get(IO_AWFSEQUENCE_NAME);
        if (awfSequence == null) {
            throw new PipeletExecutionException("Mandatory input parameter '" +
                                                IO_AWFSEQUENCE_NAME +
                                                "' not available in pipeline " +
                                                "dictionary.");
        }
        
        // An absent MinimumValue leaves the price unchanged, and so does an absent
        // CurrencyMnemonic when no value is given.
        String minimumValue = (String)pdict.get(IO_MINIMUMVALUE_NAME);
        String currencyMnemonic = (String)pdict.get(IO_CURRENCYMNEMONIC_NAME);
        
        // Without a currency input, the currency of the current minimum price is used;
        // getMinimumPrice() must then return non-null, even when MinimumValue is absent.
        if (currencyMnemonic == null) {
            currencyMnemonic = awfSequence.getMinimumPrice().getCurrencyMnemonic();
        }
        
        if (minimumValue != null) {
            try {
                InputParser parser = new InputParser();
                // The money is parsed in the resolved currency, and the two trailing arguments are
                // passed as null.
                Money money = parser.parseMoney(minimumValue, currencyMnemonic, null, null);
                awfSequence.setMinimumPrice(money);
            }
            catch (ParseException pex) {
                // An unparsable value leaves the stored price unchanged and routes the pipeline to
                // its error exit instead of throwing.
                return PIPELET_ERROR;
            }
        }
        
        return PIPELET_NEXT;
    }
}
