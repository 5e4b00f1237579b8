package com.cyrinor.component.marketing.pipelet.code;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.component.application.capi.ApplicationBO;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.commons.collections.IteratorUtils;

/**
 * Check the validity of the given codes.<br>
 * The codes will be compared to other codes assigned to promotiongroups of type single code group
 */
public class CheckCodesForUsageInSingleCodes extends Pipelet
{
	/**
	 * Named query returning all codes of single code groups.
	 */
	private static final String GET_ALL_SINGLE_CODES_QUERY = "marketing/GetPromotionSingleCodes";

	/**
	 * Query manager to deal with named queries.
	 */
	private QueryMgr queryMgr;

	/**
	 * Resolves the ApplicationBO into the Application under which the named query is loaded.
	 */
	private ApplicationMgr mgr;

	/**
	 * Type: {@link Vector}<String> <br>
	 * Description: This input is a Vector<String>, containing all codes, that weren't declined in
	 * previous pipelet-calls. <br>
	 * Codes found as duplicates are removed from this input and added to the
	 * DuplicateCodesVector. If left empty the output will only contain codes which are not
	 * already used in a single codes group. <br>
	 * Its value will be set in the PipelineDictionary by calling:<br>
	 * &nbsp; &nbsp; &nbsp; <code>put(DN_VALID_CODES_VECTOR, Vector<String> codes)</code><br>
	 * <i>Default: Empty <code>Vector<String></code></i>
	 */
	public static final String DN_VALID_CODES_VECTOR = "ValidCodesVector";

	/**
	 * Optional input and output store for rejected codes; a caller may pass the vector from an
	 * earlier call to accumulate them.
	 */
	public static final String DN_DUPLICATE_CODES_VECTOR = "DuplicateCodesVector";

	/**
	 * Type: {@link Iterator}<String> <br>
	 * In this Iterator you should provide all codes that should be checked for duplicity. <br>
	 * Its value will be set in the PipelineDictionary by calling:<br>
	 * &nbsp; &nbsp; &nbsp; <code>put(DN_NEW_CODES_ITERATOR, Iterator<String> codes)</code><br>
	 * <i>Mandatory</i>
	 */
	public static final String DN_NEW_CODES_ITERATOR = "NewCodes";

	/**
	 * Type: {@link ApplicationBO} <br>
	 * Application whose single codes query is used. <br>
	 * Its value will be set in the PipelineDictionary by calling:<br>
	 * &nbsp; &nbsp; &nbsp; <code>put(DN_APPLICATIONBO, ApplicationBO appBO)</code><br>
	 * <i>Mandatory</i>
	 */
	public static final String DN_APPLICATIONBO = "ApplicationBO";

	/**
	 * Type: {@link Iterator}<String> <br>
	 * Description: This output is an Iterator<String>, containing all codes, that can be used for
	 * assigning to a promotion.
	 */
	private static final String DN_VALID_CODES_ITERATOR = "ValidCodesIterator";

	/**
	 * Type: {@link Iterator}<String> <br>
	 * Description: This output is an Iterator<String>, containing all codes, that can't be used
	 * for assigning to a promotion, as they have been found in a single codes group or are
	 * duplicated.
	 */
	private static final String DN_DUPLICATE_CODES_ITERATOR = "DuplicateCodesIterator";

	/**
	 * This is an initializer. It initializes the query manager and the application manager.
	 * 
	 * @throws PipelineInitializationException
	 *             if the initialization fails
	 */
	@Override
	public void init() throws PipelineInitializationException
	{
		// Managers are looked up once in init and reused across executions.
		queryMgr = (QueryMgr)NamingMgr.getManager(QueryMgr.class);

		mgr = (ApplicationMgr)NamingMgr.getManager(ApplicationMgr.class);
	}

	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// The supplied vectors are changed in place, so a caller holding them sees the updates.
		Vector<String> validCodesVector = (Vector<String>)dict.getOptional(DN_VALID_CODES_VECTOR,
                        new Vector<String>());
		Vector<String> duplicateCodesVector = (Vector<String>)dict
                        .getOptional(DN_DUPLICATE_CODES_VECTOR, new Vector<String>());

		ApplicationBO applicationBO = (ApplicationBO)dict.getRequired(DN_APPLICATIONBO);

		Iterator<String> newCodes = (Iterator<String>)dict.getRequired(DN_NEW_CODES_ITERATOR);

		// The query is resolved per application, so codes are only compared within that
		// application's single codes.
		Application application = mgr.getApplicationByUrlID(applicationBO.getSite(),
                        applicationBO.getUrlIdentifier());

		Query query = queryMgr.loadQuery(application, GET_ALL_SINGLE_CODES_QUERY);

		try
		{
			// The full result is copied into a list so contains can be called once per new code.
			Iterator<String> alreadyUsedSingleCodesIterator = queryMgr.executeObjectsQuery(query,
                            new QueryContext());

			List<String> alreadyUsedSingleCodesList = IteratorUtils
                            .toList(alreadyUsedSingleCodesIterator);

			// check if code is valid
			while (newCodes.hasNext())
			{
				String singleUsedCode = newCodes.next();
				boolean isDuplicate = false;

				// A code present more than once in the valid vector counts as a duplicate. For
				// example, with [A, B, A], A has index 0 and last index 2.
				if (validCodesVector.indexOf(singleUsedCode) != validCodesVector
                                .lastIndexOf(singleUsedCode))
				{
					isDuplicate = true;
				}

				// Codes that are already used or duplicated go to the duplicates and leave the
				// valid list.
				if (alreadyUsedSingleCodesList.contains(singleUsedCode) || isDuplicate)
				{
					if (!duplicateCodesVector.contains(singleUsedCode))
					{
						duplicateCodesVector.add(singleUsedCode);
					}

					if (validCodesVector.contains(singleUsedCode))
					{
						// Every match is dropped; for [A, B, A] no A stays in the valid list.
						validCodesVector.removeAll(Collections.singleton(singleUsedCode));
					}
				}
				else
				{
					// A code already rejected is never moved back into the valid list, even if it
					// was seen earlier.
					if (!validCodesVector.contains(singleUsedCode)
                                    && !duplicateCodesVector.contains(singleUsedCode))
					{
						validCodesVector.add(singleUsedCode);
					}
				}
			}
		}
		catch (QueryRejectedException e)
		{
			// On a rejected query the codes cannot be checked, so the pipelet takes the error exit
			// and writes no outputs.
			e.printStackTrace();
			return PIPELET_ERROR;
		}

		// Results are exposed as iterators, which can be read only once downstream.
		dict.put(DN_DUPLICATE_CODES_ITERATOR, duplicateCodesVector.iterator());
		dict.put(DN_VALID_CODES_ITERATOR, validCodesVector.iterator());

		return PIPELET_NEXT;
	}

}
