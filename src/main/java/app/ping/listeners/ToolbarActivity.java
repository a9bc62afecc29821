/*
 * Base activity whose onCreate inflates the subclass's layout from getLayoutId and makes the view
 * with id mainToolbar the support action bar.
 */
package app.ping.listeners;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lordebex.ping.R;

public abstract class ToolbarActivity extends AppCompatActivity {
    public abstract int getLayoutId();

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.getLayoutId());
        final Toolbar toolbar = this.findViewById(R.id.mainToolbar);
        this.setSupportActionBar(toolbar);
    }
}
