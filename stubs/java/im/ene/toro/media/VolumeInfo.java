// Stand-in for Toro (im.ene.toro), not the library: Toro is served only from jcenter. A small player helper over
// the served ExoPlayer 2.14.2 with only what the app calls; see exoplayer/ExoPlayerViewHelper.
package im.ene.toro.media;

public class VolumeInfo {
    private float volume = 1f;

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
