/*
 * Adapts an Activity to ResourceProvider by forwarding each method to the wrapped activity or its
 * window. Code that needs a context, strings, styled attributes, views or the theme can then work
 * against the interface.
 */
package ui.widget.host.resources;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * An {@link Activity}-based {@link ResourceProvider} implementation
 *
 */
public class ActivityHost implements ResourceProvider {
    private final Activity activity;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public Resources getResources() {
        return activity.getResources();
    }

    @Override
    public String getString(int resourceId) {
        return activity.getString(resourceId);
    }

    @Override
    public TypedArray obtainStyledAttributes(int resourceId, int[] attrs) {
        return activity.obtainStyledAttributes(resourceId, attrs);
    }

    @Override
    public View findViewById(int resourceId) {
        return activity.findViewById(resourceId);
    }

    @Override
    public ViewGroup getDecorView() {
        // The cast assumes the window's decor view is a ViewGroup; any other View type would throw
        // ClassCastException.
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    @Override
    public Resources.Theme getTheme() {
        return activity.getTheme();
    }
}
