/*
 * Builds the feedback form: a category spinner, a message box capped in length, a contact field
 * and a send button. onCreate first settles the destination address, then fills the spinner and
 * looks up the views. The click handler, FeedbackSendClickListener, is handed this activity, and
 * the widgets and text fields are public members of it.
 */
package com.lordebex.ping.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordebex.ping.R;

import app.ping.listeners.ToolbarActivity;

public class FeedbackActivity extends ToolbarActivity {
    public static final int NO_RESULT = 0;
    public Spinner category_spinner;
    public ProgressBar progressBar;
    public EditText messageInput;
    public EditText emailInput;
    public TextView text_length;
    public String subject;
    public String contact;
    /**
     * Default destination, kept unless the launching intent supplies a replacement.
     */
    public String feedbackUrl = "https://app.example/ping/feedback.php";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty "feedback_url" extra leaves the default address in place; only a
        // non-empty value replaces it.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("feedback_url") != null &&
                    !getIntent().getStringExtra("feedback_url").isEmpty())
                feedbackUrl = getIntent().getStringExtra("feedback_url");
        }

        // The spinner offers exactly these three localized categories, in this order.
        String[] cats = {getString(R.string.cat_1), getString(R.string.cat_2), getString(R.string.cat_3)};
        category_spinner = findViewById(R.id.spinner_category);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cats);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category_spinner.setAdapter(spinnerArrayAdapter);

        messageInput = findViewById(R.id.messageInput);
        // LengthFilter stops input past 500 characters, and a longer paste is cut to the first
        // 500.
        messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        progressBar = findViewById(R.id.progress);
        text_length = findViewById(R.id.text_length);

        findViewById(R.id.btn_send).setOnClickListener(new FeedbackSendClickListener(this));
        emailInput = findViewById(R.id.txt_contact);
    }

}
