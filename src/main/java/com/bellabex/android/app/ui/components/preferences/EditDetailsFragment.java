/*
 * Lets the user edit their date of birth and gender. onCreate takes the current Player and the
 * localized gender labels, and onCreateView fills both fields from that Player. A tap on a field
 * opens a list dialog or a date picker that writes back into the field. Saving logs analytics and
 * maps the displayed gender to a fixed value. It then sends both values to the player service, and
 * on success closes the screen and registers an updated Player.
 */
package com.bellabex.android.app.ui.components.preferences;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.ui.core.common.notifications.inapp.BellabexToast;
import com.bellabex.android.common.kit.Gender;
import com.bellabex.android.common.kit.Player;
import com.bellabex.android.common.responses.BellabexError;
import com.bellabex.android.common.util.AnalyticsLogger;
import com.bellabex.android.core.BellabexSdk;
import com.bellabex.android.core.internal.callbacks.CiniKitErrorCallback;
import com.bellabex.android.core.services.containers.Service;
import com.bellabex.android.core.services.player.CiniKitPlayerService;
import com.bellabex.android.ui.views.base.BellabexEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Allow editing user's personal details
 */
public class EditDetailsFragment extends BaseFragment {

    /**
     * Fixed values sent to the service whatever the display language; the localized labels appear
     * only on screen.
     */
    private static final String MALE = "Male";
    private static final String FEMALE = "Female";
    /**
     * The same pattern parses the field when the picker opens and formats the picked date, for
     * example "1990-04-15".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @InjectView(R.id.date_of_birth)
    BellabexEditText dateOfBirthView;
    @InjectView(R.id.identify_as)
    BellabexEditText identifyAsView;

    /**
     * Female comes first and male second; the list dialog's index selects from this array.
     */
    CharSequence[] genders;
    /**
     * Read once in onCreate; used both to fill the fields and as the base for the updated Player
     * after a save.
     */
    Player player;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = BellabexSdk.getPlayer();
        genders = new CharSequence[2];
        genders[0] = getString(R.string.female);
        genders[1] = getString(R.string.male);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_edit_details, container, false);

        ButterKnife.inject(this, view);

        // The stored date is shown as-is; if it does not parse as yyyy-MM-dd, the picker opens on
        // today.
        dateOfBirthView.setText(player.getDayOfBirth());
        // A player whose gender is neither value leaves the field empty, and saving then sends an
        // empty gender.
        if (player.getGenderEnum().equals(Gender.FEMALE)) {
            identifyAsView.setText(getString(R.string.female));
        } else if (player.getGenderEnum().equals(Gender.MALE)) {
            identifyAsView.setText(getString(R.string.male));
        }

        return view;
    }

    @OnClick(R.id.identify_as)
    void identifyAsClick(){
        new AlertDialog.Builder(getActivity(),R.style.Bellabex_AppTheme_Dialog)
                .setItems(genders, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row, so it indexes genders in the same order as the
                        // list.
                        identifyAsView.setText(genders[which]);
                    }
                }).show();
    }

    @OnClick(R.id.date_of_birth)
    void onDayOfBirthClick(){
        final Calendar cal = Calendar.getInstance();
        Date date;
        try {
            // An empty or unparseable field throws ParseException and falls back to today's date.
            date = dateFormat.parse(dateOfBirthView.getText().toString());
        } catch (ParseException ex) {
            date = new Date();
        }

        cal.setTime(date);

        final DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                android.R.style.Theme_Holo_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's month is zero-based like Calendar's, so it passes straight
                        // through: picking 15 April 1990 gives 3, which formats as "1990-04-15".
                        cal.set(year, monthOfYear, dayOfMonth);
                        dateOfBirthView.setText(dateFormat.format(cal.getTime()));
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        ) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // A ColorDrawable of 0 is fully transparent, which removes the window background
                // behind the Holo picker.
                getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
        };

        // Caps the picker at the current time, so no future birth date can be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());

        dialog.show();
    }

    @OnClick(R.id.save_changes)
    void saveChanges(){

        // Analytics is logged before the request is sent, so it is recorded whether the update
        // succeeds or fails.
        logAnalyticsEvent();
        String genderField = identifyAsView.getText().toString();
        // The check ignores case and compares with the localized labels. A field equal to the male
        // label becomes "Male", and any text matching neither label becomes "".
        if(genderField.equalsIgnoreCase(getString(R.string.male))) genderField = MALE;
        else if(genderField.equalsIgnoreCase(getString(R.string.female))) genderField = FEMALE;
        else genderField = "";
        final String gender = genderField;
        // The date is sent exactly as the field shows it.
        final String dob = dateOfBirthView.getText().toString();
        CiniKitPlayerService service = (CiniKitPlayerService) BellabexSdk.getService(Service.PLAYER);
        service.updatePersonalDetails(gender, dob, new CiniKitErrorCallback() {
            @Override
            public void onFailure(BellabexError error) {
                // Nothing is done if the fragment has lost its activity or the activity is
                // finishing; runOnUiThread puts the toast on the main thread.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every failure shows the no-internet message, whatever the error was.
                            BellabexToast.show(getActivity(), R.string.no_internet_connection);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                if (getActivity() != null &&!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The screen closes first, and then the locally registered Player is
                            // replaced in the same Runnable.
                            getActivity().finish();
                            // Copies the old Player, passes dob to withAge and the mapped gender
                            // to withGender.
                            Player newPlayer = Player.Builder().from(player).withAge(dob).
                                    withGender(gender).build();
                            BellabexSdk.registerPlayer(newPlayer);

                        }
                    });
                }
            }

        });
    }

    private void logAnalyticsEvent(){

        // Two separate events are sent, each with its own builder. The gender is logged as the
        // displayed text, not as the mapped value.
        AnalyticsLogger.ParamsBuilder pb = AnalyticsLogger.ParamsBuilder.create();
        pb.addParams("DOB",dateOfBirthView.getText().toString())
        .addParams("DOB_UPDATED","YES");
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("DOB_UPDATE", pb);
        pb  = AnalyticsLogger.ParamsBuilder.create();
        pb.addParams("GENDER",identifyAsView.getText().toString())
        .addParams("GENDER_UPDATE","YES");
        AnalyticsLogger.ANALYTICS_LOGGER.logEvent("GENDER_UPDATE", pb);

    }

    public static Fragment newInstance() {
        return new EditDetailsFragment();
    }


}
