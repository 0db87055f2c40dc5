// Stand-in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard (JieCaoVideoPlayer 4.x; the
// served versions lack setUp(String, Object...)): the player with a thumbnail (tapping it starts
// playback), a back button, the title from setUp and a bottom progress bar (0-100).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public ImageView backButton;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a thumbnail, a back button, a title and a thin bottom progress bar are built here,
        // in code. The library's standard player inflates a layout resource and carries further
        // controls that this stub lacks, such as a start button and a loading indicator.
        float density = getResources().getDisplayMetrics().density;

        // 缩略图在画面之上、按钮之下
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null && currentState == CURRENT_STATE_NORMAL) {
                    if (JC_BURIED_POINT != null) {
                        JC_BURIED_POINT.onClickStartThumb(url, objects);
                    }
                    startPlay();
                }
            }
        });
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topLayout.addView(backButton, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        topLayout.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density), Gravity.BOTTOM));
    }

    public static void setJcBuriedPointStandard(JCBuriedPointStandard jcBuriedPointStandard) {
        JC_BURIED_POINT = jcBuriedPointStandard;
    }

    @Override
    public boolean setUp(String url, Object... objects) {
        if (!super.setUp(url, objects)) {
            return false;
        }
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        return true;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        thumbImageView.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onProgress(int percent, int position) {
        super.onProgress(percent, position);
        bottomProgressBar.setProgress(percent);
    }
}
