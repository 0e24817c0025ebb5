package com.renroza.magnifier;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the roots it first read for the whole process, while each Robolectric test
 * gets its own storage folders: tests that share files forget them first.
 */
public final class FileProviderRoots {
    public static void forget() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
