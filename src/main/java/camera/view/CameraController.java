package camera.view;

/**
 * Presenter side of the magnifier screen: the screen passes user input and lifecycle events here.
 */
public interface CameraController {
    /**
     * Called when the screen stops; the camera view follows the screen's lifecycle by itself.
     */
    void onStop();

    /**
     * Leaves a frozen view or stops a recording; false means the screen may close.
     */
    boolean onBackPressed();

    /**
     * Opens the camera once its permission is granted and reloads the saved colour modes.
     */
    void onResume();

    /**
     * Turns the torch on or off.
     */
    void toggleFlash();

    /**
     * Removes the colour-mode filter, if one is on.
     */
    void disableFilter();

    /**
     * Steps the digital zoom factor through 1, 2 and 4.
     */
    void cycleZoom();

    /**
     * Stops a running recording, or else freezes or unfreezes the preview.
     */
    void onPrimaryAction();

    /**
     * Stops a running recording, leaves a frozen view, or else starts recording after a countdown.
     */
    void onCaptureTapped();

    /**
     * Asks for storage permission, then saves the frozen photo or recorded clip to the album.
     */
    void saveToGallery();

    /**
     * Shares the frozen photo, or the frame a recorded clip shows.
     */
    void shareCapture();

    /**
     * Turns the colour-mode filter on, or steps to its next mode and removes it after the last.
     */
    void toggleFilter();

    /**
     * True while a colour-mode filter is on.
     */
    boolean isFilterActive();

    /**
     * Stops recording and shows the recorded frames, or a frozen still when none were saved.
     */
    void finishRecording();

    /**
     * Starts saving preview frames as a clip.
     */
    void startVideo();
}
