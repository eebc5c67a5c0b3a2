/*
 * Asks a new player for gender and date of birth, prefilled from two intent extras through
 * PlayerData. On continue it sends both values to the player service; on success it registers an
 * updated Player, opens home and finishes. The date text is shown, parsed and sent in one shared
 * yyyy-MM-dd format, and dateSet decides whether that text or a fallback date is sent. The terms
 * sentence turns its two bold phrases into links that open web pages.
 */
package com.bellabex.android.app.ui.components.welcome;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.data.api.bellabex.BellabexApiFactory;
import com.bellabex.android.app.ui.core.common.activity.BaseActivity;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.internal.providers.database.previous.PlayerData;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;
import com.bellabex.android.core.utils.NetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WelcomeActivity extends BaseActivity {

    /**
     * Extra keys written by getInstance and read back in extractPlayerFromIntent.
     */
    public static final String PLAYER_GENDER = "playerGender";
    public static final String PLAYER_AGE = "playerAge";
    @InjectView(R.id.radio_female) RadioButton femaleButton;
    @InjectView(R.id.radio_male) RadioButton maleButton;
    @InjectView(R.id.date_of_birth) TextView dateOfBirthView;
    @InjectView(R.id.terms) TextView termsView;
    /**
     * One pattern is used for display, parsing and the fallback date, so the shown text always
     * parses back into the picker.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set by the picker or when a date is prefilled from the intent, so continueClick then sends
     * the shown text instead of the default.
     */
    private boolean dateSet;
    /**
     * Built in onCreate before any method reads it, including when the intent carries no extras.
     */
    private PlayerData playerData;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must run before any view field is used below.
        ButterKnife.inject(this);

        termsView.setText(Html.fromHtml(getString(R.string.by_continuing_you_agree_out_terms)));
        // Without a link movement method the clickable spans never receive taps.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable sp = (Spannable) termsView.getText();
        SpannableString newSp = new SpannableString(sp);

        // The bold spans from the HTML string mark the link phrases; links are added only when
        // exactly two are found, otherwise the sentence stays plain. The first span found gets the
        // terms URL and the second the privacy policy URL.
        StyleSpan[] spans = sp.getSpans(0, sp.length(), StyleSpan.class);
        if (spans.length == 2) {
            newSp.setSpan(new WebViewSpan(R.string.terms_and_conditions, BellabexApiFactory.getTncUrl()), sp.getSpanStart(spans[0]), sp.getSpanEnd(spans[0]), 0);
            newSp.setSpan(new WebViewSpan(R.string.prefs_privacy_policy_title, BellabexApiFactory.getPpUrl()), sp.getSpanStart(spans[1]), sp.getSpanEnd(spans[1]), 0);
        }
        termsView.setText(newSp);

        // Extraction must come first because applying the data to the UI reads playerData.
        extractPlayerFromIntent();
        applyPlayerDateToUi();

    }

    private void extractPlayerFromIntent() {
        playerData = new PlayerData(getIntent().getStringExtra(PLAYER_GENDER), getIntent().getStringExtra(PLAYER_AGE));
    }

    private void applyPlayerDateToUi() {
        applyGender();
        applyDateOfBirth();
    }

    private void applyGender() {
        // When neither gender matches, both buttons stay unchecked.
        if (playerData.isMale()) {
            maleButton.setChecked(true);
        } else if (playerData.isFemale()) {
            femaleButton.setChecked(true);
        }
    }

    private void applyDateOfBirth() {
        // A null age leaves dateSet false, so continueClick falls back to the default date.
        if (playerData.getAge() != null) {
            displayDateOfBirth(playerData.getAssumedDateOfBirth());
            dateSet = true;
        }
    }

    @OnClick(R.id.continue_button) void continueClick() {
        final String gender;
        // Stays empty when no gender button is checked, and the empty string is sent.
        String gen = "";
        if (femaleButton.isChecked()) {
            gen = "Female";
        } else if (maleButton.isChecked()) {
            gen = "Male";
        }
        gender = gen;
        String dob;
        if (dateSet) {
            dob = dateOfBirthView.getText().toString();
        } else {
            // The fallback is today's date minus 12 years in the same format, so a user who never
            // picks a date is sent as 12 years old.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, -12);
            dob = dateFormat.format(cal.getTime());
        }
        CiniKitPlayerService service = (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);
        // A final copy is needed because the anonymous callback captures it.
        final String age = dob;
        service.updatePersonalDetails(gender, dob, new CiniKitErrorCallback() {
            // Every failure shows the no-internet message, whatever the error.
            @Override public void onFailure(final BellabexError error) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        BellabexToast.show(WelcomeActivity.this, R.string.no_internet_connection);
                    }
                });
            }

            @Override public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // The result can arrive after the activity is destroyed; in that case
                        // nothing is registered or opened.
                        if (!isDestroyed()) {
                            // The formatted date of birth is stored as the player's age, on top of
                            // the player the SDK currently holds.
                            Player newPlayer = Player.Builder().from(BellabexSdk.getPlayer()).withAge(age).withGender(gender).build();
                            BellabexSdk.registerPlayer(newPlayer);
                            getIntentDispatcher().openHome(null);
                            // Finishing after opening home keeps this screen off the back stack.
                            finish();
                        }
                    }
                });
            }
        });


    }

    @OnClick(R.id.date_of_birth) void onDayOfBirthClick() {
        final Calendar cal = Calendar.getInstance();
        // The picker opens on the date already shown if it parses, otherwise on the date derived
        // from the intent's age.
        Date date = getDateFromViewOrIntent();
        cal.setTime(date);

        DatePickerDialog dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Dialog, // Base theme, we change its background later
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Keeps the calendar's time of day, which the format then drops.
                        cal.set(year, monthOfYear, dayOfMonth);
                        dateSet = true;
                        displayDateOfBirth(cal.getTime());
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        };
        // Dates after today cannot be picked.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    private Date getDateFromViewOrIntent() {
        Date date = null;
        try {
            // The layout's placeholder text, or anything else that is not yyyy-MM-dd, fails to
            // parse, and the fallback below is used.
            date = dateFormat.parse(dateOfBirthView.getText().toString());
        } catch (ParseException ignored) {
        }
        if (date == null) {
            date = playerData.getAssumedDateOfBirth();
        }
        return date;
    }

    /**
     * With null playerData no extras are added, so the activity later builds PlayerData from two
     * null strings.
     */
    public static Intent getInstance(Context context,PlayerData playerData){
        Intent intent =new Intent(context,WelcomeActivity.class);
        if(playerData!= null){
            intent=intent.putExtra(PLAYER_GENDER,playerData.getGender())
                    .putExtra(PLAYER_AGE,playerData.getAge());
        }
        return intent;
    }

    private void displayDateOfBirth(Date date) {
        dateOfBirthView.setText(dateFormat.format(date));
    }

    /**
     * Inner class because it needs the activity for strings, the intent dispatcher and the
     * connectivity check.
     */
    public class WebViewSpan extends ClickableSpan {

        private final String title;
        private final String url;

        public WebViewSpan(int title, String url) {
            // The title resource is resolved once, when the span is built.
            this.title = getString(title);
            this.url = url;
        }

        public void updateDrawState(TextPaint ds) {
            // The parent sets the link style first; only the color is then overridden to white.
            super.updateDrawState(ds);
            ds.setColor(Color.WHITE);
        }


        @Override
        public void onClick(View widget) {
            // Without a connection a toast is shown and no page is opened.
            if (NetworkUtils.isConnected(WelcomeActivity.this)) {
                getIntentDispatcher().openWeb(null, title, url);
            } else {
                Toast.makeText(WelcomeActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
