// Stand-in for the camera view library (com.otaliastudios.cameraview): the audio setting.

package com.otaliastudios.cameraview.controls;

/**
 * Whether video records sound.
 */
public enum Audio {
    OFF, ON
}
