// Stand-in for JieCao's JCVideoPlayerStandard: the player view with a thumbnail (hidden
// while "playing") and a title line, both built in code.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public boolean setUp(String url, String title) {
        if (isPlaying()) releaseAllVideos();
        this.url = url;
        titleTextView.setText(title);
        // Always true in this stub; the library's setUp can return false when it declines to set
        // the player up again.
        return true;
    }

    @Override
    protected void onStateChanged(boolean nowPlaying) {
        thumbImageView.setVisibility(nowPlaying ? GONE : VISIBLE);
    }
}
