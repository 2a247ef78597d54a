// Stand-in for JieCao's JCVideoPlayer: no video is decoded; a plain view that holds a
// url and tracks which one player is "playing" (a click starts it).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {
    private static JCVideoPlayer playing;
    protected String url;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                play();
            }
        });
    }

    public static void releaseAllVideos() {
        JCVideoPlayer p = playing;
        playing = null;
        if (p != null) p.onStateChanged(false);
    }

    public void play() {
        if (playing == this) return;
        releaseAllVideos();
        playing = this;
        onStateChanged(true);
    }

    /** Called when this player starts or returns to idle. */
    protected void onStateChanged(boolean nowPlaying) {
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing == this;
    }
}
