// Stand-in for the camera view library (com.otaliastudios.cameraview): the audio setting.

package com.otaliastudios.cameraview.k;

/**
 * Whether video records sound.
 */
public enum a_2 {
    OFF, ON
}
