package app.base.common;

import com.renroza.magnifier.R;

/**
 * Attribute arrays that the app's custom views read from their XML attributes.
 */
public abstract class Styleables {

    /**
     * CustomProgressBar's attributes: index 0 reversed (boolean), index 1 direction (integer, 0
     * horizontal, any other value vertical).
     */
    public static final int[] CustomProgressBar = R.styleable.CustomProgressBar;
}
