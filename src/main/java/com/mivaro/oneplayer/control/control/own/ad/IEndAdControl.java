package com.mivaro.oneplayer.control.control.own.ad;

/**
 * The end ad control: it starts its ad near the end of the main video.
 */
public interface IEndAdControl extends IAdControl {
}
