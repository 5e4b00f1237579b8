package com.cyrinor.component.pmc.pipelet.pagelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Alter the ranking of a subpagelet within its owner's slot
 * 
 * Input parameter:
 * SlotPageletAssignment (SlotPageletAssignment)
 * MoveDirection (String)
 * Position (String) 
 * 
 * SlotPageletAssignment is mandatory. If no <code>MoveDirection</code> is provided,
 * then the default <code>MoveDirection</code> from the pipelet configuration is used. 
 * 
 * MoveDirection takes one of the following values: Up, Down, Bottom, Position
 * For Position an index has to be provided where lower values indicate higher rankings
 */
@Deprecated
public class MoveSlotPageletAssignment extends Pipelet
{
	public static final String CN_DEFAULT_MOVE_DIRECTION = "DefaultMoveDirection";
  
	private String cfg_defaultMoveDirection = "";

	public static final String DN_MOVE_DIRECTION = "MoveDirection";

	// Provides an index which describes the position of the slot pagelet assignment.
	public static final String DN_MOVE_POSITION = "Position";

	public static final String DN_SLOT_PAGELET_ASSIGNMENT = "SlotPageletAssignment";

	private static final String DEFAULT_MOVE_UP = "Up";

	private static final String DEFAULT_MOVE_DOWN = "Down";

	private static final String DEFAULT_MOVE_BOTTOM = "Bottom";

	private static final String DEFAULT_MOVE_POSITION = "Position";

	/**
	 * @throws PipeletExecutionException
	 * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(PipelineDictionary)
	 */
	public int execute(PipelineDictionary dict) throws PipeletExecutionException
	{
		SlotPageletAssignment slotPageletAssignment = (SlotPageletAssignment) dict.get(DN_SLOT_PAGELET_ASSIGNMENT);

		if (null == slotPageletAssignment) {
			throw new PipeletExecutionException("Mandatory input parameter '" + DN_SLOT_PAGELET_ASSIGNMENT
					+ "' not available in pipeline dictionary.");
		}

		String moveDirection = (String) dict.get(DN_MOVE_DIRECTION);
		// An absent MoveDirection falls back to the configured default, which init sets to Up when
		// unconfigured.
		moveDirection = (moveDirection != null) ? moveDirection : cfg_defaultMoveDirection;
		// The iterator is expected in current ranking order; every branch below relies on that
		// order to find neighbours.
		Iterator<?> sortedPageletAssignments = slotPageletAssignment.getParentSlot().getSlotSubPageletAssignments(slotPageletAssignment.getDomain());

		// Direction names are matched ignoring case; an unknown direction changes nothing and
		// still returns PIPELET_NEXT.
		if (moveDirection.equalsIgnoreCase(DEFAULT_MOVE_UP))

		// move up
		{
			SlotPageletAssignment current = null, previous = null;

			while (sortedPageletAssignments.hasNext())
			{
				previous = current;
				current = (SlotPageletAssignment)sortedPageletAssignments.next();

				// Assignments are matched by UUID, not by object identity.
				if (slotPageletAssignment.getUUID().equals(current.getUUID()))

				// if selected one is already first - no direction to move up
				{
					if (previous == null)
					{
						return PIPELET_NEXT;
					}

					// Moving up is swapping position values with the immediately preceding
					// assignment.
					swapPosition(previous, current);

					return PIPELET_NEXT;
				}
			}

			return PIPELET_NEXT;
		}
		else if (moveDirection.equalsIgnoreCase(DEFAULT_MOVE_DOWN))

		// move down
		{
			SlotPageletAssignment current = null;

			while (sortedPageletAssignments.hasNext())
			{
				current = (SlotPageletAssignment)sortedPageletAssignments.next();

				if (slotPageletAssignment.getUUID().equals(current.getUUID()))

				// check for next element, if null, selected element is already last
				{
					// The last assignment cannot move down, so nothing is changed.
					if (!sortedPageletAssignments.hasNext())
					{
						return PIPELET_NEXT;
					}

					SlotPageletAssignment next = (SlotPageletAssignment)sortedPageletAssignments.next();

					if (next != null)
					{
						swapPosition(next, current);
						return PIPELET_NEXT;
					}
				}
			}

			return PIPELET_NEXT;
		}
		else if (moveDirection.equalsIgnoreCase(DEFAULT_MOVE_BOTTOM))

		// move to bottom
		{
			// previous acts only as a flag meaning the assignment to move has been passed.
			SlotPageletAssignment current = null, toMove = null, previous = null;

			while (sortedPageletAssignments.hasNext())
			{
				current = (SlotPageletAssignment)sortedPageletAssignments.next();

				if (null != previous)
				{
					// Every assignment after the moved one shifts up by one, closing its gap.
					current.setPosition(current.getPosition() - 1);
				}
				else
				{
					if (slotPageletAssignment.getUUID().equals(current.getUUID()))
					{

						// check for next element, if null, selected element is already last
						if (!sortedPageletAssignments.hasNext())
						{
							break;
						}

						toMove = current;
						previous = current;
					}
				}
			}

			if (toMove != null)
			{
				// current is now the last assignment, already shifted, so the moved one lands one
				// after it, e.g. positions 1,2,3 moving 1 give 2→1, 3→2, moved→3.
				toMove.setPosition(current.getPosition() + 1);
			}

			return PIPELET_NEXT;
		}
		else if (moveDirection.equalsIgnoreCase(DEFAULT_MOVE_POSITION))

		// move to position
		{
			String positionString = (String) dict.get(DN_MOVE_POSITION);

			if (null == positionString) {
				throw new PipeletExecutionException("Mandatory input parameter '" + DN_MOVE_POSITION
						+ "' not available in pipeline dictionary.");
			}

			int position;

			try
			{
				position = new Integer(positionString).intValue();
				// A position at or beyond the slot's max position is ignored without error.
				if (position >= slotPageletAssignment.getParentSlot().getSubPageletsMaxPosition()) {
					return PIPELET_NEXT; 
				}
				
				setPosition(slotPageletAssignment, position, sortedPageletAssignments);
			}
			catch (NumberFormatException nfe)
			{
				throw new PipeletExecutionException("Parameter '" + DN_MOVE_POSITION + "' [" + positionString
						+ "]does not contain a valid number.");
			}
		}
		else
		{
			return PIPELET_NEXT;
		}
		
		return PIPELET_NEXT;
	}

	/**
	 * Set a new position to the slot assignment object
	 * 
	 * @param assignment
	 *            SlotPageletAssignment
	 * @param position
	 *            new position - index starts with 1
	 * @param sortedAssignments
	 *            the assignments of the slot in their current order
	 */
	private void setPosition(SlotPageletAssignment assignment, double position, Iterator sortedAssignments)
	{
		// Renumbers all assignments 1..n before moving, so later arithmetic works on dense
		// positions.
		SlotPageletAssignment current = null;
		ArrayList<SlotPageletAssignment> assignments = new ArrayList<SlotPageletAssignment>();

		double i = 1;
		while (sortedAssignments.hasNext())
		{
			current = (SlotPageletAssignment) sortedAssignments.next();

			assignments.add(current);
			current.setPosition(i++);
		}

		// set the position
		double oldPos = assignment.getPosition();
		// oldPos is read after renumbering, so it is the dense 1-based rank of the moved
		// assignment.
		assignment.setPosition(position);

		// correct position of remaining assignments
		int j = 0, size = assignments.size();

		// search in the list to find the new position
		for (; j < size; j++)
		{
			// get the test found object
			current = assignments.get(j);

			// exit the loop if found
			if (current.getPosition() == position)
			{
				break;
			}
		}

		// j+1 is the 1-based rank of the assignment now occupying the target; if that is before
		// the old rank the move is upward.
		if (j + 1 < oldPos)
		// move upcoming SPA back
		{
			// Moving up: every other assignment from the target onward shifts down by one.
			for (; j < size; j++)
			{
				current = assignments.get(j);

				if (!current.equals(assignment))
				{
					current.setPosition(current.getPosition() + 1);
				}
			}
		}
		else
		// move previous SPA forward
		{
			// Moving down: assignments after the moved one up to the target shift up by one.
			for (; j < size; j++)
			{
				current = assignments.get(j);

				if (current.equals(assignment))
				{
					continue;
				}
				else if (current.getPosition() > position)
				{
					break;
				}
				else
				{
					current.setPosition(current.getPosition() - 1);
				}
			}
		}
	}

	/**
	 * Swaps the Position values
	 */
	private void swapPosition(SlotPageletAssignment spa1, SlotPageletAssignment spa2)
	{
		// set positions
		double position1 = spa1.getPosition();
		// Both positions are read before either is written, so the values really exchange.
		double position2 = spa2.getPosition();

		spa2.setPosition(position1);
		spa1.setPosition(position2);
	}

	/**
	 * Initializes the pipelet with its configuration data.
	 */
	public void init()
	{
		// A missing configuration entry defaults to Up.
		cfg_defaultMoveDirection = (String) getConfiguration().get(CN_DEFAULT_MOVE_DIRECTION);

		if (cfg_defaultMoveDirection == null)
		{
			cfg_defaultMoveDirection = DEFAULT_MOVE_UP;
		}
	}
}
