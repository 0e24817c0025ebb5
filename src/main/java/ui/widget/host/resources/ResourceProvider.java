package ui.widget.host.resources;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives access to the context, resources, views and theme of whatever hosts a widget.
 */
public interface ResourceProvider {
    Context getContext();

    Resources getResources();

    String getString(int resourceId);

    TypedArray obtainStyledAttributes(int resourceId, int[] attrs);

    View findViewById(int resourceId);

    ViewGroup getDecorView();

    Resources.Theme getTheme();
}
