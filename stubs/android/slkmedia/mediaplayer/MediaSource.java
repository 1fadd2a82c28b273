package android.slkmedia.mediaplayer;

/**
 * Stand-in for the native player kernel (android.slkmedia, not served by any registry):
 * one piece of a multi-source play.
 */
public class MediaSource {
    public String url;
    public long startPos;
    public long endPos;
    public int volume;
    public float speed;
    public long duration;
}
