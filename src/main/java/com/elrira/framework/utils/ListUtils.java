package com.elrira.framework.utils;

import com.elrira.framework.view.refresh.PullToRefreshAdapterViewBase;
import com.elrira.framework.view.refresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for lists that treat a null list as empty wherever a method checks for it.
 */
public class ListUtils {

	/**
	 * default separator used to join string elements together
	 */
	public static final String DEFAULT_SEPARATOR = ",";
	/**
	 * Lists with fewer items than this get pull-from-start only in setPullMode; 19 items gives
	 * PULL_FROM_START, 20 gives BOTH.
	 */
	static final int PULL_BOTH_THRESHOLD = 20;

	/**
	 * return size of a list
	 * 
	 * @param list source collection
	 * @param <V> value type in list
	 * @return size of collection, if list is <code>null</code>, return 0.
	 * @see java.util.List#size
	 */
	public static <V> int count(List<V> list) {
		return (list == null) ? 0 : list.size();
	}

	/** count under the names that other callers use. */
	public static <V> int size(List<V> list) {
		return count(list);
	}

	public static <V> int getSize(List<V> list) {
		return count(list);
	}

	/**
	 * check validation of index in list
	 * 
	 * @param list source collection
	 * @param index valid position index of collection
	 * @param <V> value type in list
	 * @return <ul>
	 *        <li>if list is null or empty, return false;</li>
	 *         <li>if index less than 0 or more than list maximum index, return false. {@link #count(List)}</li>
	 *         </ul>
	 */
	public static <V> boolean isIndexValid(List<V> list, int index) {
		if (isEmpty(list)) {
			return false;
		}

		// Valid range is 0 to size - 1; for a list of 3, indexes 0, 1 and 2 pass and 3 or -1 fail.
		return index > -1 && index < list.size();
	}

	/**
	 * check if list is empty or not
	 * 
	 * @param list source collection
	 * @param <V> value type in list
	 * @return <ul>
	 *         <li>true: list is null or its size is 0</li>
	 *         <li>false: else</li>
	 *         </ul>
	 */
	public static <V> boolean isEmpty(List<V> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * join array of string with separator ',', return as string. {@link #join(List, String)}
	 * 
	 * @param list list of strings need to be joined
	 * @return joined string
	 */
	public static String join(List<String> list) {
		return join(list, DEFAULT_SEPARATOR);
	}

	/**
	 * join array of string with the given separator, return as string. {@link #join(List, String)}
	 * 
	 * @param list list of strings need to be joined
	 * @param separator to separate different element
	 * @return joined string
	 */
	public static String join(List<String> list, char separator) {
		return join(list, new String(new char[] { separator }));
	}

	/**
	 * join list of string with separator, return as string. For example, { "Tom", "Jack", "Jerry" } joined with "#" will be:
	 * 
	 * <pre>
	 * Tom#Jack#Jerry
	 * </pre>
	 * 
	 * @param list list of string
	 * @param separator use to separate different element, {@link #DEFAULT_SEPARATOR} if <code>null</code>
	 * @return joined string, empty string if list is empty
	 */
	public static String join(List<String> list, String separator) {
		if (isEmpty(list)) {
			return "";
		}

		if (separator == null) {
			separator = DEFAULT_SEPARATOR;
		}

		StringBuilder stringBuilder = new StringBuilder();
		// A null element is appended as the text "null"; { "a", null } with "," gives "a,null".
		for (int i = 0; i < list.size(); ++i) {
			stringBuilder.append(list.get(i));
			// The separator goes between elements only, never after the last one.
			if (i != (list.size() - 1)) {
				stringBuilder.append(separator);
			}
		}

		return stringBuilder.toString();
	}

	/**
	 * add new object into a list <code>list</code> if that list is not <code>null</code> and does not contain it yet
	 * 
	 * @param list
	 *            source collection
	 * @param addedElement
	 *            need to be added into source collection
	 * @param <V>
	 *            value type in list
	 * @return add result, false if list is <code>null</code> or already contains the element
	 * @see java.util.List#contains(Object)
	 * @see java.util.List#add(Object)
	 */
	public static <V> boolean addIfAbsent(List<V> list, V addedElement) {
		// Short-circuit order matters: add runs only when the list is non-null and lacks the
		// element, so duplicates are never added.
		return list != null && !list.contains(addedElement) && list.add(addedElement);
	}

	/**
	 * add some new object into source list <code>list</code>
	 * 
	 * @param list
	 *            source collection
	 * @param addedList
	 *            need to be added into source collection
	 * @param <V>
	 *            value type in list
	 * @return count of added elements; 0 if list is <code>null</code> or addedList is empty
	 */
	public static <V> int addAllAbsent(List<V> list, List<V> addedList) {
		if (list == null || isEmpty(addedList)) {
			return 0;
		}
		int beforeAdded = list.size();

		// Duplicates inside addedList are added once, because the first copy is in list before the
		// second is checked.
		for (V object : addedList) {
			if (!list.contains(object)) {
				list.add(object);
			}
		}
		// Counts by size difference, so { a, a, b } added to { b } returns 1.
		return list.size() - beforeAdded;
	}

	/**
	 * remove duplicate elements of list for which the equals returns true. function will remove objects one by one
	 * 
	 * @param list
	 *            source collection
	 * @param <V>
	 *            value type in list
	 * @return count of removed elements
	 */
	public static <V> int removeDuplicates(List<V> list) {
		int removedNumber = 0;
		if (isEmpty(list)) {
			return removedNumber;
		}

		int originalSize = list.size();
		int count = list.size();
		for (int i = 0; i < count; ++i) {
			for (int j = i + 1; j < count; ++j) {
				if (list.get(i).equals(list.get(j))) {
					// Removing shifts the next element into j, so j is stepped back to check that
					// slot again and count is refreshed; { a, b, a, a } becomes { a, b } and 2 is
					// returned.
					list.remove(j);
					count = list.size();
					--j;
				}
			}
		}

		return originalSize - list.size();
	}

	/**
	 * add new object (if not <code>null</code>) to the end of source list. Do nothing if list is <code>null</code>
	 * 
	 * @param list
	 *            source collection
	 * @param addedElement
	 *            element should be added
	 * @param <V>
	 *            value type of list
	 * @return {@link List#add(Object)}, false if list or element is <code>null</code>
	 */
	public static <V> boolean addNonNull(List<V> list, V addedElement) {
		return (list != null && addedElement != null) ? list.add(addedElement) : false;
	}

	/**
	 * reverse list to new list and return it.
	 * 
	 * @param list
	 *            source collection
	 * @param <V>
	 *            value type of list
	 * @return reversed new list if <code>list</code> is not empty. Else return <code>list</code> itself
	 */
	public static <V> List<V> reverse(List<V> list) {
		if (isEmpty(list)) {
			// A null or empty list is returned as the same instance, not a new list.
			return list;
		}

		List<V> reversedList = new ArrayList<V>(list.size());
		for (int i = list.size() - 1; i >= 0; --i) {
			reversedList.add(list.get(i));
		}

		return reversedList;
	}

	/**
	 * set pull mode of {@link PullToRefreshAdapterViewBase} by the size of list. If the size of list lower than {@link #PULL_BOTH_THRESHOLD}, pull
	 * mode will be {@link PullToRefreshBase.Mode#PULL_FROM_START} else it will be {@link PullToRefreshBase.Mode#BOTH}.
	 * 
	 * @param pullToRefreshAdapterViewBase {@link PullToRefreshAdapterViewBase}
	 * @param listSize size of some list
	 */
	public static void setPullMode(PullToRefreshAdapterViewBase pullToRefreshAdapterViewBase, int listSize) {
		if (listSize < PULL_BOTH_THRESHOLD) {
			pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}
	
	public static void setPullFromStartMode(PullToRefreshAdapterViewBase pullToRefreshAdapterViewBase){
		pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
