package app.ping.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lordebex.ping.R;
import com.lordebex.ping.activity.MainActivity;

/**
 * Touching star index (0 to 4) fills the stars up to it; the click itself is left to the star's
 * click listener.
 */
public final class PressFeedbackTouchListener implements View.OnTouchListener {
    public final int index;
    public final MainActivity activity;

    public PressFeedbackTouchListener(int index, MainActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity a = this.activity;
        a.resetStarImages();
        ImageView[] stars = {a.starImage1, a.starImage2, a.starImage3, a.starImage4, a.starImage5};
        for (int i = 0; i <= this.index; i++) {
            stars[i].setImageResource(R.drawable.ic_star_black_36dp);
        }
        return false;
    }
}
