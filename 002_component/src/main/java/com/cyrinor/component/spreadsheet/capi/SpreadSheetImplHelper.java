/*
 * Resolves a cell selector against a spreadsheet into the computed items it picks out, by asking
 * which kind of selector it is: a single cell, a whole group, every item whose group starts with a
 * prefix, or every item a sub-group contains. The other methods narrow a selector's items to one
 * ID, or look up one item by group and ID, returning null when the selector is null.
 */
package com.cyrinor.component.spreadsheet.capi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpreadSheetImplHelper {

    public static <T extends ComputedItem> List<T> getComputedItems(SpreadSheet spreadSheet,
                    CellSelector<? extends T> selector) {
        // A null selector yields an empty list, not an exception.
        if (selector == null) {
            return Collections.emptyList();
        }

        if (selector.isCell()) {
            CellSelector.Cell<? extends T> cell = (CellSelector.Cell) selector;
            T result = spreadSheet.getComputedItem(cell.getGroup(), cell.getID());
            // A missing cell gives an empty list, so callers never receive a null element.
            if (result == null) {
                return Collections.emptyList();
            }
            return Collections.singletonList(result);
        } else if (selector.isGroup()) {
            CellSelector.Group<? extends T> group = (CellSelector.Group) selector;
            return spreadSheet.getComputedItems(group.getGroup());
        } else if (selector.isGroupSet()) {
            CellSelector.GroupSet<? extends T> groupSet = (CellSelector.GroupSet) selector;
            ArrayList<T> result = new ArrayList<>();
            List<T> all = spreadSheet.getComputedItems();

            // Prefix match: prefix "a" keeps groups "a" and "ab" but not "ba"; the whole sheet is
            // scanned.
            for (T i : all) {
                if (i.getGroup().startsWith(groupSet.getGroupPrefix())) {
                    result.add(i);
                }
            }

            return result;
        } else {
            // Any selector that is none of the three kinds above is cast to a sub-group.
            CellSelector.SubGroup<?, ?> subGroup = (CellSelector.SubGroup) selector;

            ArrayList<T> r = new ArrayList<>();
            List<T> items = spreadSheet.getComputedItems();
            for (T item : items) {
                if (subGroup.contains(item)) {
                    r.add(item);
                }
            }

            return r;
        }
    }

    public static <T extends ComputedItem> List<T> getComputedItems(SpreadSheet spreadSheet,
                    CellSelector<? extends T> selector, String id) {
        ArrayList<T> result = new ArrayList<>();
        List<T> all = spreadSheet.getComputedItems(selector);

        for (T i : all) {
            // Exact, case-sensitive ID match; a null id matches nothing, giving an empty list.
            if (i.getID().equals(id)) {
                result.add(i);
            }
        }

        return result;
    }

    public static <T extends ComputedItem> T getComputedItem(SpreadSheet spreadSheet,
                    CellSelector.Group<? extends T> selector, String id) {
        if (selector == null) {
            return null;
        }
        return spreadSheet.getComputedItem(selector.getGroup(), id);
    }

    public static <T extends ComputedItem> T getComputedItem(SpreadSheet spreadSheet,
                    CellSelector.Cell<T> cell) {
        if (cell == null) {
            return null;
        }
        return spreadSheet.getComputedItem(cell.getGroup(), cell.getID());
    }
}
