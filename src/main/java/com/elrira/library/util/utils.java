package com.elrira.library.util;

import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.List;

/**
 * The density conversions of {@link ScreenUtils} and the empty-list check of {@link ListUtils},
 * under the name that the live module imports.
 */
public class utils extends ScreenUtils {

    public static <V> boolean isEmpty(List<V> list) {
        return ListUtils.isEmpty(list);
    }
}
