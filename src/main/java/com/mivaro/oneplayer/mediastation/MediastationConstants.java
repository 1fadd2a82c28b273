/*
 * An empty class in the mediastation package, with no constants declared.
 */
package com.mivaro.oneplayer.mediastation;

public class MediastationConstants {
}
