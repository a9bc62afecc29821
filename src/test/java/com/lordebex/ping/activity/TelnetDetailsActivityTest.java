package com.lordebex.ping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lordebex.ping.R;

import java.util.Arrays;

import model.MessageSerializers;
import model.TelnetModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelnetDetailsActivityTest {
    @Test
    public void showsHostPortAndMessages() {
        TelnetModel model = new TelnetModel(3, "127.0.0.1", "2323", Arrays.asList(
                new MessageSerializers("hello", null), new MessageSerializers("Port open", R.color.telnet_status)), 1700000000000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnetDetailsActivity.class);
        intent.putExtra("telnet_model", model);
        TelnetDetailsActivity activity = Robolectric.buildActivity(TelnetDetailsActivity.class, intent).setup().get();

        assertEquals("Host:  127.0.0.1", ((TextView) activity.findViewById(R.id.tvHostname)).getText().toString());
        assertEquals("Port:  2323", ((TextView) activity.findViewById(R.id.tvPort)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvOptions);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        TextView second = list.getChildAt(1).findViewById(R.id.titleView);
        assertEquals("Port open", second.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.telnet_status), second.getCurrentTextColor());
        assertEquals("hello", ((TextView) list.getChildAt(0).findViewById(R.id.titleView)).getText().toString());
    }

    @Test
    public void closesWithoutItsExtra() {
        TelnetDetailsActivity activity = Robolectric.buildActivity(TelnetDetailsActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
