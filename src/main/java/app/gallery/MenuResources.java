/*
 * Holds a fixed integer id for the gallery action-mode menu.
 */
package app.gallery;

public final class MenuResources {
	public static final int gallery_action_mode_actions = 2131558400;
}
