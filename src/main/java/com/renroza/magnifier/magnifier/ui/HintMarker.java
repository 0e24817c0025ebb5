package com.renroza.magnifier.magnifier.ui;

/**
 * Common marker for the gesture hint views.
 */
interface HintMarker {
}
