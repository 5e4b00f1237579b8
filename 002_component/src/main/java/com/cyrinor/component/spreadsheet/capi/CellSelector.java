/*
 * Describes which items of a spreadsheet a rule parameter refers to, at four scopes: one cell by
 * group and ID, one whole group, every group whose name starts with a prefix, and a sub group
 * nested under a parent group or sub group. Each scope implements isCovering, which rule ordering
 * and output checks use to decide whether one selector includes another. The is* flags let those
 * tests cast the other selector to its concrete kind. Equality and hash codes depend only on the
 * name strings, so selectors work as keys in hash sets.
 */
package com.cyrinor.component.spreadsheet.capi;

public abstract class CellSelector<T extends ComputedItem>
{

    /**
     * One item, addressed by group name and ID. Both are required.
     */
    public static class Cell<T extends ComputedItem> extends CellSelector<T>
    {
        private final String group;
        private final String id;

        public Cell(String group, String id)
        {
            if (group == null)
            {
                throw new IllegalArgumentException("'group' must not be null.");
            }

            if (id == null)
            {
                throw new IllegalArgumentException("'id' must not be null.");
            }

            this.group = group;
            this.id = id;
        }

        public String getID()
        {
            return id;
        }

        public String getGroup()
        {
            return group;
        }

        @Override
        public boolean isCell()
        {
            return true;
        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + group.hashCode();
            result = prime * result + id.hashCode();
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            final CellSelector.Cell<?> other = (CellSelector.Cell<?>)obj;
            return group.equals(other.group) && id.equals(other.id);
        }

        @Override
        public String toString()
        {
            return group + "[" + id + "]";
        }

        /**
         * A cell covers only an equal cell, never a group or set.
         */
        @Override
        public boolean isCovering(CellSelector<?> other)
        {
            return equals(other);
        }
    }

    /**
     * Every item of one exactly named group.
     */
    public static class Group<T extends ComputedItem> extends CellSelector<T>
    {
        private final String group;

        public Group(String group)
        {
            if (group == null)
            {
                throw new IllegalArgumentException("'group' must not be null.");
            }
            this.group = group;
        }

        public String getGroup()
        {
            return group;
        }

        @Override
        public boolean isGroup()
        {
            return true;
        }

        @Override
        public int hashCode()
        {
            return group.hashCode();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            final CellSelector.Group<?> other = (CellSelector.Group<?>)obj;
            return group.equals(other.group);
        }

        @Override
        public String toString()
        {
            return group + "[]";
        }

        /**
         * Covers an equal group and any cell in exactly this group, e.g. g[] covers g[x] but not
         * gh[x]. It never covers sets or sub groups, even ones whose names begin with its name.
         */
        @Override
        public boolean isCovering(CellSelector<?> other)
        {
            if (other.isSubGroup())
            {
                return false;
            }
            if (other.isGroupSet())
            {
                return false;
            }
            if (other.isGroup())
            {
                return equals(other);
            }

            // cell
            return ((Cell<?>)other).getGroup().equals(getGroup());
        }

    }

    /**
     * Every group whose name starts with the prefix.
     */
    public static class GroupSet<T extends ComputedItem> extends CellSelector<T>
    {
        private final String groupPrefix;

        public GroupSet(String groupPrefix)
        {
            if (groupPrefix == null)
            {
                throw new IllegalArgumentException("'groupPrefix' must not be null.");
            }
            this.groupPrefix = groupPrefix;
        }

        public String getGroupPrefix()
        {
            return groupPrefix;
        }

        /**
         * Strips the prefix from a member group name, e.g. prefix "cost." and group "cost.A" give
         * "A". A name outside the set is rejected.
         */
        public String getGroupExtension(String group)
        {
            if (!group.startsWith(groupPrefix))
            {
                throw new IllegalArgumentException("The group '" + group + "' does not belog to the group set '" + groupPrefix + "'.");
            }

            return group.substring(groupPrefix.length());
        }

        @Override
        public boolean isGroupSet()
        {
            return true;
        }

        @Override
        public int hashCode()
        {
            return groupPrefix.hashCode();
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (obj == null || getClass() != obj.getClass())
            {
                return false;
            }
            final CellSelector.GroupSet<?> other = (CellSelector.GroupSet<?>)obj;
            return groupPrefix.equals(other.groupPrefix);
        }

        @Override
        public String toString()
        {
            return groupPrefix + "*";
        }

        /**
         * Coverage is a plain string-prefix test on the other selector's group name or prefix. Set
         * cost. therefore covers set cost.x., group cost.A, cell cost.A[x] and a sub group with
         * prefix cost.A/items alike.
         */
        @Override
        public boolean isCovering(CellSelector<?> other)
        {
            if (other.isSubGroup())
            {
                return ((SubGroup<?, ?>)other).getGroupPrefix().startsWith(getGroupPrefix());
            }
            if (other.isGroupSet())
            {
                return ((GroupSet<?>)other).getGroupPrefix().startsWith(getGroupPrefix());
            }
            if (other.isGroup())
            {
                return ((Group<?>)other).getGroup().startsWith(getGroupPrefix());
            }

            // cell
            return ((Cell<?>)other).getGroup().startsWith(getGroupPrefix());
        }
    }

    /**
     * Provide concept of SubGroup, which could be assigned to any level within object hierarchy
     *
     * @param <P> parent item type
     * @param <T> sub item type
     */
    public static class SubGroup<P extends ComputedItem, T extends ComputedItem> extends CellSelector<T>
    {

        /**
         * Group name of the parent, or the parent's prefix when nested. It is used to validate
         * parent groups and to rebuild parent cells.
         */
        private String parentName;
        /**
         * Parent name, the / separator and this sub group's name, e.g. order/items for group order
         * and name items.
         */
        private String prefix;

        public static final String ID_SEPARATOR = "#";
        public static final String GROUP_SEPARATOR = "/";

        /**
         * Nesting depth: 1 directly under a group, plus one for each further sub group.
         */
        private int level;

        private CellSelector<P> parent;

        /**
         * Constructor for SubGroup with group as a parent
         * @param parent
         * @param subGroupName
         */
        public SubGroup(CellSelector.Group<P> parent, String subGroupName)
        {
            this(parent.getGroup() + GROUP_SEPARATOR + subGroupName, parent.getGroup(), 1, parent);
        }

        /**
         * Constructor for SubGroup with sub group as a parent
         * @param parent
         * @param subGroupName
         */
        public SubGroup(CellSelector.SubGroup<?, P> parent, String subGroupName)
        {
            // A nested sub group extends its parent's prefix, e.g. order/items plus parts gives
            // order/items/parts at level 2.
            this(parent.getGroupPrefix() + GROUP_SEPARATOR + subGroupName, parent.getGroupPrefix(), parent.getLevel() + 1, parent);
        }

        private SubGroup(String prefix, String parentName, int level, CellSelector<P> parent)
        {
            this.prefix = prefix;
            this.parentName = parentName;
            this.level = level;
            this.parent = parent;
        }

        public String getGroupPrefix()
        {
            return prefix;
        }

        public String getGroup(P parent)
        {
            return getGroup(parent.getGroup(), parent.getID());
        }

        public Group<T> getGroup(Cell<P> parent)
        {
            return new Group<T>(getGroup(parent.getGroup(), parent.getID()));
        }

        /**
         * Builds the concrete group that holds the children of one parent item. It takes the
         * prefix, then any ID path already in the parent group from its first #, then the parent
         * ID. Example: prefix order/items, parent group order and ID 7 give order/items#7. One
         * level deeper, parent group order/items#7 and ID 3 under order/items/parts give
         * order/items/parts#7#3.
         */
        public String getGroup(String parentGroup, String id)
        {
            if (!parentGroup.startsWith(parentName))
            {
                throw new IllegalArgumentException("Illegal parent item '" + parentGroup + "' for sub group '" + this + "'.");
            }
            int indexOf = parentGroup.indexOf(ID_SEPARATOR);
            if (indexOf == -1)
            {
                return getGroupPrefix() + ID_SEPARATOR + id;
            }
            return getGroupPrefix() + parentGroup.substring(indexOf) + ID_SEPARATOR + id;
        }

        /**
         * Covers cells in any group starting with the prefix, including deeper nested ones, and
         * groups starting with the prefix plus #, i.e. concrete child groups such as
         * order/items#7. It also covers equal sub groups, but never group sets.
         */
        @Override
        public boolean isCovering(CellSelector<?> other)
        {
            if (other.isCell())
            {
                Cell<?> cell = (Cell<?>)other;
                String group = cell.getGroup();
                return group.startsWith(getGroupPrefix());
            }

            if (other.isGroup())
            {
                String group = ((Group<?>)other).getGroup();
                return group.startsWith(getGroupPrefix() + ID_SEPARATOR);
            }

            if (other.isGroupSet())
            {
                return false;
            }

            SubGroup<?, ?> subGroup = (SubGroup<?, ?>)other;
            String groupPrefix = subGroup.getGroupPrefix();
            return groupPrefix.equals(getGroupPrefix());
        }

        @Override
        public boolean isSubGroup()
        {
            return true;
        }

        /**
         * getID strips the prefix, leaving e.g. #7#3, and splitting on # gives ["", "7", "3"].
         * Index 1 is therefore the top-level parent's ID and index level is the direct parent's.
         */
        public String getRootID(T item)
        {
            return getParentID(item, 1);
        }

        public String getParentName()
        {
            return parentName;
        }

        /**
         * Excludes items of deeper nested sub groups: order/items#7 is contained in order/items,
         * but order/items/parts#7#3 is not, because a / follows the prefix.
         */
        public boolean contains(ComputedItem item)
        {
            String group = item.getGroup();
            String groupPrefix = getGroupPrefix();
            return group.startsWith(groupPrefix) && !group.substring(groupPrefix.length()).contains(GROUP_SEPARATOR);
        }

        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((prefix == null) ? 0 : prefix.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final SubGroup<?, ?> other = (SubGroup<?, ?>)obj;
            if (prefix == null)
            {
                if (other.prefix != null)
                    return false;
            }
            else if (!prefix.equals(other.prefix))
                return false;
            return true;
        }

        @Override
        public String toString()
        {
            return prefix + ID_SEPARATOR + "[]";
        }

        public int getLevel()
        {
            return level;
        }

        public String getID(T item)
        {
            return item.getGroup().substring(getGroupPrefix().length());
        }

        public String getParentID(T item, int level)
        {
            String[] IDs = getSplittedIDs(item);
            String ID = IDs[level];
            return ID;
        }

        /**
         * Rejoins the first level IDs with #, e.g. level 1 on #7#3 gives #7, and level 0 gives an
         * empty string.
         */
        public String getParentPath(T item, int level)
        {
            StringBuilder sb = new StringBuilder();
            String[] IDs = getSplittedIDs(item);
            for (int i = 1; i < level + 1; i++)
            {
                sb.append(ID_SEPARATOR).append(IDs[i]);
            }
            return sb.toString();
        }

        private String[] getSplittedIDs(T item)
        {
            String sourceID = getID(item);
            String[] IDs = sourceID.split(ID_SEPARATOR);
            return IDs;
        }

        public String getNextParentID(T item)
        {
            return getParentID(item, getLevel());
        }

        /**
         * Recovers the direct parent item as a cell. Its group is the parent name plus the IDs of
         * the ancestors above it, and its ID is the nearest parent ID. For item group
         * order/items/parts#7#3 at level 2 this gives cell order/items#7[3]. At level 1, item
         * group order/items#7 gives order[7].
         */
        public CellSelector.Cell<P> getParentCell(T item)
        {
            String parentPath = getParentPath(item, getLevel() - 1);
            String nextParentID = getNextParentID(item);
            return new CellSelector.Cell<P>(parentName + parentPath, nextParentID);
        }

        public CellSelector<P> getParentSelector()
        {
            return parent;
        }

    }

    protected CellSelector()
    {}

    public static <T extends ComputedItem> GroupSet<T> groupSet(String groupPrefix)
    {
        return new GroupSet<T>(groupPrefix);
    }

    public static <P extends ComputedItem, T extends ComputedItem> SubGroup<P, T> subGroup(CellSelector.Group<P> parent, String subGroupName)
    {
        return new SubGroup<P, T>(parent, subGroupName);
    }

    public static <P extends ComputedItem, T extends ComputedItem> SubGroup<P, T> subGroup(CellSelector.SubGroup<?,P> parent, String subGroupName)
    {
        return new SubGroup<P, T>(parent, subGroupName);
    }

    public static <T extends ComputedItem> CellSelector.Group<T> group(String group)
    {
        return new Group<T>(group);
    }

    public static <T extends ComputedItem> CellSelector.Cell<T> cell(String group, String id)
    {
        return new Cell<T>(group, id);
    }

    /**
     * The is* flags default to false, and each of the four subclasses overrides only its own flag.
     * The isCovering implementations rely on this before casting.
     */
    public boolean isCell()
    {
        return false;
    }

    public boolean isSubGroup()
    {
        return false;
    }

    public boolean isGroup()
    {
        return false;
    }

    public boolean isGroupSet()
    {
        return false;
    }

    /**
     * True when other's scope lies within this selector's scope. Callers test both directions to
     * detect any overlap.
     */
    public abstract boolean isCovering(CellSelector<?> other);
}
