/*
 * Lets the user type a feedback message and an optional contact email, then sends both with the
 * app's version name through QuizService when the send menu item is tapped. onCreate prefills the
 * email from the stored user preferences and tints and styles both fields. onOptionsItemSelected
 * does all the checking and sending. A send needs a network connection and a non-empty message,
 * and the email must be empty or match Patterns.EMAIL_ADDRESS. A matching address is written back
 * to the preferences, so the next visit starts with it.
 */
package com.dalbenex.eyetests.social.feedback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.borax12.materialdaterangepicker.UiHelper;
import com.dalbenex.eyetests.R;
import com.dalbenex.eyetests.apiservice.QuizService;
import com.dalbenex.eyetests.apiservice.StorageService;
import com.dalbenex.eyetests.helper.FontManager;
import com.google.android.gms.common.internal.UserPreferences;

/**
 * Screen for sending feedback from users
 */
public class FeedbackActivity extends AppCompatActivity {
    private Typeface textTypeface;
    private EditText messageEdit;
    private EditText emailEdit;
    private String emailAddress;
    /**
     * Creates and sets up the views elements
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setUpActivity(this);
        setContentView(R.layout.feedback_activity);
        // Prefills the address stored in the user preferences; a valid address typed later is saved
        // back to them.
        String emailText = StorageService.getInstance().getUserPreferences().getContactEmail();
        // setting up the Toolbar of activity
        Toolbar actionBar = (Toolbar) findViewById(R.id.feedbackToolbar);
        setSupportActionBar(actionBar);
        // The up arrow enabled here arrives as android.R.id.home, which onOptionsItemSelected
        // answers with finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //  Typeface initialization
        textTypeface  = FontManager.getInstance().getRobotoLight();

        //  Views initialization
        messageEdit   = (EditText) findViewById(R.id.feedbackEdittext);
        emailEdit = (EditText) findViewById(R.id.feedbackMailEdittext);
        // setting up the line color for widgets

        messageEdit.getBackground().setColorFilter(ContextCompat.getColor(
                this, R.color.ask_edit_text_line), PorterDuff.Mode.SRC_ATOP);
        emailEdit.getBackground().setColorFilter(ContextCompat.getColor(
                this, R.color.ask_edit_text_line), PorterDuff.Mode.SRC_ATOP);
        // setting up the  texts and  typefaces
        emailEdit.setText(emailText);
        messageEdit.setTypeface(textTypeface);
        emailEdit.setTypeface(textTypeface);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.send_feedback, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // Checks run in order: connectivity first, then the email and message rules. Each
            // failure shows a toast and keeps the screen open.
            case R.id.sendFeedback:
                //checking  internet connection
                if(UiHelper.isNetworkConnected(FeedbackActivity.this)){
                    //getting the current app version to attach it to the feedback
                    String versionName = "";
                    // If the package lookup fails, versionName stays empty and the feedback is
                    // still sent.
                    try {
                        versionName = this.getPackageManager().getPackageInfo(
                                getPackageName(), 0).versionName;
                    }
                    catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // hiding keyboard and sending feedback
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    // hide the soft keyboard
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    String message = messageEdit.getText().toString();
                    String emailString = emailEdit.getText().toString();

                    // An empty email with a message sends without a contact address. An empty
                    // email with an empty message fails this test and also fails the pattern
                    // below, so it gets the correct-email toast.
                    if (emailString.equals("") && !message.equals("")) {
                        QuizService.getInstance().sendFeedback(
                                message, emailString,  versionName);
                        Toast.makeText(this, R.string.social_feedback_send_text, Toast.LENGTH_LONG).show();
                        // navigateUpFromSameTask leaves this screen for its parent activity right
                        // after the toast is queued.
                        NavUtils.navigateUpFromSameTask(this);
                        emailAddress = "";
                    }
                    else if (Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
                        emailAddress = emailEdit.getText().toString();
                        // emailAddress is non-empty after a pattern match, so in practice only the
                        // message decides whether this sends.
                        if (!message.equals("") && !emailAddress.equals("")) {
                            QuizService.getInstance().sendFeedback(
                                    message, emailString,  versionName);
                            Toast.makeText(this, R.string.social_feedback_send_text, Toast.LENGTH_LONG).show();
                            NavUtils.navigateUpFromSameTask(this);
                        }
                        else {
                            UiHelper.showToast(this,
                                    getResources().getString(R.string.social_feedback_check_text));
                        }
                        // The matching address is saved even when the message was empty and
                        // nothing was sent, so it is prefilled next time.
                        StorageService storageService = StorageService.getInstance();
                        UserPreferences userPreferences = storageService.getUserPreferences();
                        userPreferences.setContactEmail(emailAddress);
                        storageService.saveUserPreferences(userPreferences);
                    }
                    else{
                        UiHelper.showToast(this,
                                getResources().getString(R.string.social_correct_e_mail_toast));
                        emailAddress = "";
                    }
                }
                else {     //showing message if there are not internet connection

                    UiHelper.showToast(this,
                            getResources().getString(R.string.no_internet));
                }
        }
        // The send case has no break but is the last case. Every path, including home after
        // finish(), reaches this superclass call.
        return super.onOptionsItemSelected(item);
    }
}
