package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.IteratorUtils;

/**
 * Check the length of the given codes.<br/>
 * The codes must match the given length, if the code is to long, than sort it out and put it in
 * ErrorCodesIterator.
 * 
 */
public class CheckPromotionCodeLength extends Pipelet
{

	/**
	 * The same key is read as input and written as output, so errors accumulate across chained
	 * calls.
	 */
	private static final String DN_ERROR_CODES_ITERATOR = "ErrorCodesIterator";

	private static final String DN_VALID_CODES_ITERATOR = "ValidCodesIterator";
	
	private static final String DN_MAX_CODE_LENGTH = "MaxCodeLength";

	/**
	 * Moves all codes longer than the maximum length to the error codes.
	 * <p>
	 * Input parameters:
	 * <ul>
	 * <li><b>ValidCodesIterator</b> - the codes to check.</li>
	 * <li><b>ErrorCodesIterator</b> - optional codes already declined.</li>
	 * <li><b>MaxCodeLength</b> - the maximum code length.</li>
	 * </ul>
	 * 
	 * @param dict
	 *            the arguments of the pipelet.
	 * @return <ul>
	 *         <li>1 - after the codes were checked.</li>
	 *         </ul>
	 * @throws PipeletExecutionException
	 *             if a mandatory parameter is missing
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// input
		Iterator<String> validCodes = (Iterator<String>)dict.getRequired(DN_VALID_CODES_ITERATOR);
		// An absent error iterator stays null and is written back as null when no code is too
		// long.
		Iterator<String> errorCodes = (Iterator<String>)dict.getOptional(DN_ERROR_CODES_ITERATOR, null);
		String maxLengthStringRepresentation = (String)dict.getRequired(DN_MAX_CODE_LENGTH);
		// A value that is not a number throws NumberFormatException, which is not turned into a
		// pipeline error.
		int maxLength = Integer.valueOf(maxLengthStringRepresentation);
		
		ArrayList<String> tmpErrorCodes = new ArrayList<String>();
		ArrayList<String> tmpValidCodes = new ArrayList<String>();
		
		//all codes, that are too long are put into tmpErrorCodes, the rest into tmpValidCodes
		while (validCodes.hasNext())
		{
			String singleCode = validCodes.next();
			
			// The check uses char length; a code exactly maxLength long is valid, so with 8,
			// "ABCDEFGH" passes and "ABCDEFGHI" fails.
			if (singleCode.length() > maxLength)
			{
				tmpErrorCodes.add(singleCode);
			}
			else
			{
				tmpValidCodes.add(singleCode);
			}
		}

		if (tmpErrorCodes.size() > 0)
		{
			if (null == errorCodes)
			{
				// Iterator order is kept, so earlier errors come before new ones.
				errorCodes = tmpErrorCodes.iterator();
			}
			else
			{
				// The incoming iterator is drained here, so the key must be reset below.
				List<String> errorCodesList = IteratorUtils.toList(errorCodes);
				errorCodesList.addAll(tmpErrorCodes);
				errorCodes = errorCodesList.iterator();
			}
		}

		// The input iterator was drained, so a fresh one is put back under the same key.
		validCodes = tmpValidCodes.iterator();
		
		dict.put(DN_VALID_CODES_ITERATOR, validCodes);
		dict.put(DN_ERROR_CODES_ITERATOR, errorCodes);

		return PIPELET_NEXT;
	}
}
