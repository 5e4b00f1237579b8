package com.cyrinor.component.abtest.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.url.Action;
import com.cyrinor.beehive.core.capi.url.Parameters;
import com.cyrinor.beehive.core.capi.url.URLComposition;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

/**
 *  
 * Pipelet that determines if the clicked link is an AB test link indicated
 * by the dictionary values for {@link #DN_TESTOBJECTID} and {@link #DN_TESTGROUPID}.
 *
 * <p>
 * <b>Pipelet Dialog Name:</b> RenderABTestClickEvent
 * <p>
 * <b>Input Dictionary:</b>
 * <ul>
 * <li>{@link #DN_TESTOBJECTID} - ABTest object id</li>
 * <li>{@link #DN_TESTGROUPID} - ABTest group id</li>
 * <li>{@link #DN_CURRENT_PIPELINE} - current pipeline name</li>
 * <li>{@link #DN_CURRENT_STARTNODE} - current start node name</li>
 * </ul>
 * <p>
 * <b>Output Dictionary:</b>
 * <ul>
 * <li>{@link #DN_ORIGINALURL} - original requested URL (as string)</li>
 * <li>{@link #DN_CLICKEDOBJECT} - ABTest object id (just copy of {@link #DN_TESTOBJECTID} value)</li>
 * <li>{@link #DN_CLICKEDGROUP} - ABTest group id (just copy of {@link #DN_TESTGROUPID} value)</li>
 * </ul>
 * <p>
 * <b>Return Codes:</b>
 * <ul>
 * <li><table><tr><td>2</td><td>in case of an ABTest request and valid dict entries</td></tr></table></li>
 * <li><table><tr><td>{@link #PIPELET_NEXT}</td><td>for normal site requests</td></tr></table></li>
 * </ul>
 */
public class RenderABTestClickEvent extends Pipelet
{
	/**
	 * Dictionary Name of the abtestobject
	 */
	private static final String DN_TESTOBJECTID   	= "abTestObjectID";

	/**
	 * Dictionary Name of the abtestgroup
	 */
	private static final String DN_TESTGROUPID    	= "abTestGroupID";

	/**
	 * Dictionary Name of the orginal URL
	 */
	private static final String DN_ORIGINALURL    	= "ABTestOriginalUrl";

	/**
	 *  Dictionary Name of the Clicked object
	 */
	private static final String DN_CLICKEDOBJECT	= "ClickedABTestObjectID";

	/**
	 * Dictionary Name of the Clicked Group
	 */
	private static final String DN_CLICKEDGROUP	  	= "ClickedABTestGroupID";

	/**
	 *  Dictionary Name of the current pipeline name
	 */
	private static final String DN_CURRENT_PIPELINE		= "CurrentPipelineName";

	/**
	 *  Dictionary Name of the current startnode name
	 */
	private static final String DN_CURRENT_STARTNODE	= "CurrentStartNodeName";

	/**
	 * The execute() method is the entry point of the pipelet. If the params
	 * of abtestobject & abtestgroup are provided in <code>dict</code>, the URL
	 * is generated out of the name of the current pipeline and start node name
	 * and the form parameters excluding abtestobject & abtestgroup, and the
	 * pipelet returns with return code 2.
	 */
	@Override
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		// Both IDs are read as optional because most requests carry neither; only a request
		// carrying both non-blank IDs is treated as an A/B test click.
		String objectID = (String) dict.getOptional(DN_TESTOBJECTID);
		String groupID = (String) dict.getOptional(DN_TESTGROUPID);

		if(isABTestRequest(objectID, groupID))
		{
			// The action name is built from the pipeline that is currently running, so the rebuilt
			// URL points back to the page that was clicked.
			String startnodeName = getPipelineStartnode(dict);

			// A missing or blank pipeline or start node name means no action can be built, so the
			// request goes on as a normal site request instead of returning 2.
			if(startnodeName == null)
			{
				// invalid action -> forward to normal processing
				return PIPELET_NEXT;
			}

			// create task independent url
			Action action = new Action(startnodeName);
			URLComposition urlComposition = new URLComposition();
			// The form parameters minus the two test IDs are appended, so following the original
			// URL later does not register the click again.
			String originalUrl = urlComposition.createURL(action, getOriginalUrlParameters(dict));

			// save values in dictionary
			dict.put(DN_ORIGINALURL, originalUrl);
			// Copied under separate names so the click handling that follows return code 2 can
			// read which test and group were clicked.
			dict.put(DN_CLICKEDOBJECT, objectID);
			dict.put(DN_CLICKEDGROUP, groupID);

			// Return code 2 is the exit for A/B test clicks; every other outcome leaves through
			// PIPELET_NEXT.
			return 2;
		}
		return PIPELET_NEXT;
	}

	/**
	 * String concat for pipeline name and startnode name in the form of
	 * "pipelineName-Startnode" for the URL generation 
	 * @param  dict
	 * @return If any of pipelineName OR startNode is blank / null then null
	 * else returns clubbed string of pipelineName & startNode
	 */
	private String getPipelineStartnode(PipelineDictionary dict)
	{
		// Both values must be non-blank. Whitespace-only names count as absent, the same as null.
		String Pipeline = (String) dict.getOptional(DN_CURRENT_PIPELINE);
		String StartNode = (String) dict.getOptional(DN_CURRENT_STARTNODE);

		if(StringUtils.isNotBlank(Pipeline) && StringUtils.isNotBlank(StartNode))
		{
			// For example, pipeline "ViewHome" and start node "Start" give the action
			// "ViewHome-Start".
			return Pipeline + "-" + StartNode;
		}
		return null;
	}

	/**
	 * Iterates over all form keys in <code>dict</code> and adds the keys and their values
	 * excluding abtestobject & abtestgroup into the Parameters for the URL generation
	 * @param dict
	 * @return Added URL generation parameters.
	 */
	@SuppressWarnings("unchecked")
	private Parameters getOriginalUrlParameters(final PipelineDictionary dict)
	{
		Parameters ret = new Parameters();
		Iterator<String> it = dict.createFormKeyIterator();
		while(it.hasNext())
		{
			String key = it.next();
			// Only the two test ID keys are dropped. Every other form key is kept with the value
			// the dictionary returns for it.
			if(!(key.equals(DN_TESTOBJECTID) || key.equals(DN_TESTGROUPID)))
			{
				ret.addParameter(key, dict.getFormValue(key));
			}
		}
		return ret;
	}

	/**
	 * Checker for the request is an AB Test link. If both the abtestobject
	 * AND abtestgroup ids are NOT Blank then it returns true.
	 * @param objectID
	 * @param groupID
	 * @return if objectID & groupID is NOT Blank
	 */
	private boolean isABTestRequest(String objectID, String groupID)
	{
		// A blank value, such as "  ", fails this check the same way null does, so both IDs must
		// hold real text.
		return StringUtils.isNotBlank(objectID) && StringUtils.isNotBlank(groupID);
	}
}
