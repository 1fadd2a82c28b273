package com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton;

/**
 * One point of the slide track: when it was taken, where the finger was and how fast it moved.
 * toString gives "x,y,speed,time", the form the track string joins with "^".
 */
public class SlidingTrackItem {
    private final long time;
    private float x;
    private float y;
    private float speed;

    public SlidingTrackItem(long time) {
        this.time = time;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return x + "," + y + "," + speed + "," + time;
    }
}
