package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestConstants;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;

import java.util.Date;

import javax.inject.Inject;

/**
 * Pipelet that is used to change an existing A/B test.
 * It sets the given parameters in the <code>A/B test</code>.
 * <p>
 * <b>Pipelet Dialog Name:</b> UpdateABTest
 * <p>
 * <b>Input Dictionary:</b><br>
 * {@link #DN_ABTEST}<br>
 * {@link #DN_DESCRIPTION}<br>
 * {@link #DN_DISPLAY_NAME}<br>
 * {@link #DN_ENABLED}<br>
 * {@link #DN_MAX_PARTICIPANTS}<br>
 * {@link #DN_PARTICIPANT_RATIO}<br>
 * {@link #DN_START_DATE}<br>
 * {@link #DN_END_DATE}<br>
 * {@link #DN_LOCALE}<br>
 * <p>
 * <b>Return Codes:</b>
 * <ul>
 * <li>{@link Pipelet#PIPELET_NEXT}</li>
 * </ul>
 */
public class UpdateABTest extends Pipelet
{
	public static final String DN_DESCRIPTION = "Description";
	public static final String DN_DISPLAY_NAME = "DisplayName";
	public static final String DN_ENABLED = "Enabled";
	public static final String DN_MAX_PARTICIPANTS = "maxParticipants";
	public static final String DN_PARTICIPANT_RATIO = "participantRatio";
	public static final String DN_END_DATE = "EndDate";
	public static final String DN_START_DATE = "StartDate";
	public static final String DN_LOCALE = "Locale";
	public static final String DN_ABTEST = "ABTest";


	@Inject
	private ABTestMgr abTestMgr;

	/**
	 * Changes an existing A/B test.
	 *
	 * The following parameters must be set: <code>ABTest</code>, <code>Locale</code>.
	 * The optional parameters <code>DisplayName</code>, <code>Description</code>,
	 * <code>StartDate</code>, <code>EndDate</code> are set in the <code>A/B test</code>,
	 * if they are provided.
	 *
	 * @param dict The pipeline dictionary with the input/output parameters.
	 *
	 * @return <code>PIPELET_NEXT</code>, if the parameters are set successfully.
	 *
	 * @throws PipeletExecutionException
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// get required parameters
		ABTest abTest = (ABTest) dict.getRequired(DN_ABTEST);
		// Display name and description are stored per locale, so a locale is required even when
		// neither of them is given.
		LocaleInformation locale = (LocaleInformation) dict.getRequired(DN_LOCALE);

		// get optional parameters
		String displayName = (String) dict.getOptional(DN_DISPLAY_NAME);
		Date startDate = (Date) dict.getOptional(DN_START_DATE);
		Date endDate = (Date)dict.getOptional(DN_END_DATE);
		Double participantRatio = (Double)dict.getOptional(DN_PARTICIPANT_RATIO);
		Long maxParticipants = (Long)dict.getOptional(DN_MAX_PARTICIPANTS);
		// A maximum of 0 is treated like no value, so it clears the participant limit rather than
		// setting a limit of zero.
		if(maxParticipants!=null && maxParticipants==0)
		{
			maxParticipants = null;
		}
		
		Boolean enabled = (Boolean)dict.getOptional(DN_ENABLED);
		String description = (String) dict.getOptional(DN_DESCRIPTION);

		// Set changed values
		if(displayName != null && !displayName.isEmpty())
		{
			abTest.setDisplayName(displayName, locale);
		}
		if(description != null)
		{
			abTest.setDescription(description, locale);
		}

		if(enabled != null)	
		{
			abTest.setEnabled(enabled);
		}

		if(participantRatio != null)
		{
			abTest.setParticipantRatio(participantRatio);
		}

		// The status is worked out before the new dates and maximum are stored. The new values are
		// passed in directly so that status and stored values agree.
		updateDateAndParticipants(abTest, startDate, endDate, maxParticipants);

		return PIPELET_NEXT;
	}

	/**
	 * Changes the status of the A/B test, dates and max number of participants.
	 * Sets the <code>startDate</code> and <code>endDate</code> if provided;
	 * <code>maxParticipants</code> is set if provided, else it is set to null.
	 */
	private void updateDateAndParticipants(ABTest abTest, Date startDate, Date endDate, Long maxParticipants)
	{
		// do not change the status if the A/B test has status 3
		if(abTest.getStatus() != ABTestConstants.COMPLETED)
		{
			Date currentDate = new Date();
			// The current participant count is compared with the new maximum. For example, a
			// maximum of 100 with 100 participants already marks the test as finished.
			double currentParticipants = abTestMgr.getNumberOfParticipants(abTest);

			// test is before running (check new and old start date)
			if(currentDate.before(startDate == null ? abTest.getStartDate() : startDate))
			{
				abTest.setStatus(ABTestConstants.PENDING_START);
			}
			// test is finished (check new and old end date and new and old number of participants)
			else if(currentDate.after(endDate == null ? abTest.getEndDate() : endDate) ||
					(maxParticipants != null && currentParticipants >= maxParticipants))
			{
				abTest.setStatus(ABTestConstants.CLOSED);
			}
			// test is running
			else
			{
				abTest.setStatus(ABTestConstants.IN_PROGRESS);
			}
		}

		// set optional parameters
		if(startDate != null)
		{
			abTest.setStartDate(startDate);
		}
		if(endDate != null)
		{
			abTest.setEndDate(endDate);
		}
		// No maximum, or a maximum of 0, is stored as an explicit null limit instead of leaving
		// the old value in place.
		if(maxParticipants == null)
		{
			abTest.setMaxParticipantsNull(true);
		}
		else
		{
			abTest.setMaxParticipants(maxParticipants);
		}
	}
}
