/*
 * Collects a username and an age during sign-up and lets the user pick one gender and one
 * orientation from options held by the host SignUpInfoActivity. Text watchers on both inputs
 * debounce validation by 300 ms through one shared Handler, then flag field errors and enable the
 * next button only when the trimmed username is 3 to 30 characters and the age falls inside the
 * activity's bounds. Gender and orientation buttons are inflated once into cached lists, tagged
 * with their index, and restyled after each selection; the caches are emptied when the view is
 * destroyed. onAttach must run before the view is built, because it supplies the activity, the age
 * bounds and the age error text.
 */
package com.mingle.twine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mingle.UKCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.databinding.FragmentNameAgeSelectionBinding;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DebouncedClickListener;
import com.mingle.twine.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * The fragment container for Nickname & Age input widgets
 */
public class UsernameFragment extends UserActionFragment {


  private FragmentNameAgeSelectionBinding binding;
  /**
   * Age error message read from the activity in onAttach and shown by setAgeError.
   */
  private String errorText = null;
  private SignUpInfoActivity activity;


  /**
   * Inclusive age bounds set in onAttach; while both are 0, getAge returns 0 for every input.
   */
  private int minAge = 0;
  private int maxAge = 0;


  /**
   * Button caches, index-aligned with the activity's option lists; reused on later setup calls and
   * cleared in onDestroyView.
   */
  private List<TextView> genderButtons = new ArrayList<>();
  private List<TextView> orientationButtons = new ArrayList<>();
  /**
   * The no-argument Handler posts to the looper of the thread that created the fragment, so the
   * debounced validation tasks run there.
   */
  private Handler handler = new Handler();




  /**
   * Parses the nameInput text as the age and returns 0 for empty, non-numeric or out-of-range
   * input, so 0 is the only "invalid" marker that isAgeValid checks.
   */
  private int getAge(){
    String ageText = binding.nameInput.getText().toString().trim();
    int age = 0;
    try {
      if (TextUtils.isEmpty(ageText)) {
        return age;
      }
      try {
        age = Integer.parseInt(ageText);
      }catch (NumberFormatException e){
        e.printStackTrace();
        age = 0;
      }
      // With bounds 18 and 99, "17" and "120" both give 0, and "25" gives 25.
      if (age < minAge) {
        return 0;
      } else if (age > maxAge) {
        return 0;
      }
    }catch (Exception e){
      return age;
    }

    return age;
  }

  /**
   * Handle click events on
   * Next button
   * Back button
   */
  private DebouncedClickListener clickListener = new DebouncedClickListener() {
    @Override
    public void onDebouncedClick(View v) {
      // Proceed to next screen of sign up process
      if (v == binding.nextButton) {

        if (activity != null) {
          // The username is read from ageInput and the age from nameInput; an invalid age is
          // passed on as 0.
          activity.setUsername(binding.ageInput.getText().toString());
          activity.setAge(getAge());
          activity.proceedToNextStep();
        }
      }

      // go back to previous screen of sign up process
      if (v == binding.imageViewOne) {
          // Back control hands back navigation to the host activity through withActivity.
          withActivity(ComponentActivity::onBackPressed);

      }

    }

  };

  private View.OnClickListener genderClickListener = v -> onGenderSelected(v);

  private View.OnClickListener orientationClickListener = v -> onOrientationSelected(v);



  /**
   * Handle single selection of gender
   *
   * @param genderView
   */
  private void onGenderSelected(View genderView) {
    // The tag is the option index set in setupGenderButtons; once the activity records the choice,
    // the buttons are restyled to highlight the new selection.
    Integer position = (Integer) genderView.getTag();
    if (position != null && getActivity() instanceof SignUpInfoActivity) {
      ((SignUpInfoActivity) getActivity()).selectGender(position);
      setupGenderButtons();
    }
  }

  /**
   * Handle single selection of orientation
   *
   * @param orientView
   */
  private void onOrientationSelected(View orientView) {
    // Same flow as gender selection, using the orientation index tag and restyling through
    // setupOrientationButtons.
    Integer position = (Integer) orientView.getTag();
    if (position != null && getActivity() instanceof SignUpInfoActivity) {
      ((SignUpInfoActivity) getActivity()).selectOrientation(position);
      setupOrientationButtons();
    }

  }

  private void restoreFields(){

    if(activity != null){
      if(!TextUtils.isEmpty(activity.getUsername())){
        binding.ageInput.setText(activity.getUsername());
      }
      int age = activity.getAge();
      // An age of 0 is also written back, so a previously invalid age shows as "0".
      if(age >= 0){
        binding.nameInput.setText(String.valueOf(age));
      }
    }

  }
  /**
   * Username is checked first; both checks must pass before the next button is enabled.
   */
  private boolean isFormValid() {
    // Check username
    if (getUsernameError() != 0) {
      return false;
    }

    // Check age
    if (!isAgeValid()) {
      return false;
    }

    return true;
  }

  private boolean isAgeValid() {
    int age = getAge();
    return age != 0;
  }

  // Validate input fields
  private final Runnable ageCheckTask = new Runnable() {
    // Debounced age check: updates the age error first, then recomputes the next button state from
    // both fields.
    public void run() {
      setAgeError(!isAgeValid());
      setSubmitEnabled(isFormValid());
    }
  };

  // Validate input fields
  private final Runnable validateUsernameTask = this::validateUsername;

   private final TextWatcher usernameWatcher = new TextWatcher() {
    int startpos = 0;
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Cursor position before the edit, used to restore the cursor after the watcher rewrites
        // the text.
        startpos = binding.ageInput.getSelectionEnd();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When exactly two characters were inserted and they are ". ", they are replaced with two
        // spaces and the cursor is put back, clamped to the new text length.
        if (count == 2) {
          try {
            CharSequence sequence = s.subSequence(start, start+2);
            sequence = sequence.toString();
            if (sequence.equals(". ")) {


              s = s.subSequence(0, start) + "  " + s.subSequence(start + 2, s.length());

              binding.ageInput.setText(s);


              if(startpos <= binding.ageInput.getText().toString().length()){
                binding.ageInput.setSelection(startpos);
              }
              else {
                binding.ageInput.setSelection(binding.ageInput.getText().toString().length());
              }
            }
          } catch (Exception e){
            e.printStackTrace();
          }

        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        String startText = binding.ageInput.getText().toString();
        if (!isAlphanumeric(startText)) {
          // Strips every character that is not a letter, digit or whitespace; for example "a.b!"
          // becomes "ab". The setText re-enters this watcher, but the text is then alphanumeric,
          // so this branch does not run again.
          startText = startText.replaceAll("[^\\p{L}\\p{N}\\p{Space}]*", "");
          binding.ageInput.setText(startText);
         if (startpos < binding.ageInput.getText().toString().length()) {
             binding.ageInput.setSelection(startpos);
         } else
             binding.ageInput.setSelection(binding.ageInput.getText().toString().length());
        }
        // Removing the pending task before reposting means only the last edit within 300 ms
        // triggers validation.
        handler.removeCallbacks(validateUsernameTask);
        handler.postDelayed(validateUsernameTask, 300);
      }
  };


  /**
   * Matches letters, digits and whitespace in any script; an empty string matches.
   */
  private boolean isAlphanumeric(String str) {
    return str.matches("[\\p{L}\\p{N}\\p{Space}]*");
  }

  private void validateUsername() {
    int errorResId = getUsernameError();
    if (errorResId == 0) {
      setUsernameError(false, 0);
    } else {
      setUsernameError(true, errorResId);
    }
    setSubmitEnabled(isFormValid());
  }

  private void showUsernameError(int errorResId, FragmentActivity activity) {
    // Resource id 0 clears the error on ageInputLayout.
    String errorText = errorResId == 0 ? null : getString(errorResId);
    binding.ageInputLayout.setError(errorText);
  }

  /**
   * Returns a string resource id describing the first failed rule, or 0 when valid; for example "
   * ab " trims to "ab", length 2, giving the too-short message.
   */
  private int getUsernameError() {
    String username = binding.ageInput.getText().toString().trim();
    if (TextUtils.isEmpty(username)) {
      return R.string.tw_setting_invalid_username;
    }
    if (username.length() < 3) {
      return R.string.tw_setting_username_too_short;
    }
    if (username.length() > 30) {
      return R.string.tw_setting_username_too_long;
    }

    return 0;
  }

  private void setSubmitEnabled(boolean enabled) {
    binding.nextButton.setEnabled(enabled);
    // A disabled button is drawn at half opacity.
    binding.nextButton.setAlpha(enabled ? 1f : 0.5f);
  }

  private void setAgeError(boolean enabled) {
    binding.nameInputLayout.setErrorEnabled(enabled);
    binding.nameInputLayout.setError(enabled ? errorText : null);
  }

  private void setUsernameError(boolean enabled, int errorResId) {
    binding.ageInputLayout.setErrorEnabled(enabled);
    // The message is resolved through withActivity, since getString needs the fragment to be
    // attached.
    withActivity(activity -> showUsernameError(errorResId, activity));
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentNameAgeSelectionBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException unless the host is a SignUpInfoActivity, so this fragment
    // only works inside that activity.
    activity = (SignUpInfoActivity) context;
    errorText = activity.getNameError();
    minAge = activity.getMinAge();
    maxAge = activity.getMaxAge();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cached buttons belong to the destroyed view; emptying the lists makes the next setup
    // call inflate fresh buttons into the new layout.
    genderButtons.clear();
    orientationButtons.clear();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Setup views
    ViewGroup.LayoutParams layoutParams = binding.imageViewTwo.getLayoutParams();

    // Sizes imageViewTwo to the full screen width and to the screen height minus the status bar.
    layoutParams.width = DimensionUtils.getScreenWidth(TwineApplication.getInstance());
    layoutParams.height = DimensionUtils.getScreenHeight(TwineApplication.getInstance()) - DimensionUtils.getStatusBarHeight(TwineApplication.getInstance());
    binding.imageViewTwo.setLayoutParams(layoutParams);

    // The fields are filled before the watchers are attached, so this initial text schedules no
    // validation.
    if(!TextUtils.isEmpty(activity.getUsername())){
      binding.ageInput.setText(activity.getUsername());
    }
    if(activity.getAge() != -1){
      binding.nameInput.setText(String.valueOf(activity.getAge()));
    }

    binding.ageInput.addTextChangedListener(usernameWatcher);
    binding.nameInput.addTextChangedListener(ageWatcher);

    // restoreFields runs after the watchers are attached, so any text it sets does schedule the
    // debounced validation.
    restoreFields();
    setupGenderButtons();
    setupOrientationButtons();

    binding.nextButton.setOnClickListener(clickListener);
    binding.imageViewOne.setOnClickListener(clickListener);


  }


  public void setupGenderButtons() {
    if (!(getActivity() instanceof SignUpInfoActivity)) {
      return;
    }

    SignUpInfoActivity activity = (SignUpInfoActivity) getActivity();
    // The gender row is hidden when the activity locks gender or offers exactly one option.
    if (activity.isGenderLocked()||(activity.getGenderOptions()!=null
            &&activity.getGenderOptions().size()==1)) {
      binding.linearLayoutOne.setVisibility(View.GONE);

    } else if (activity.getGenderOptions() != null) {
      int index = 0;
      for (String genderText : activity.getGenderOptions()) {
        TextView genderButton;

        // Gender buttons may already be cached
        if (genderButtons.size() < activity.getGenderOptions().size()) {
          // The cache grows by one on each pass of the first call: with 3 options, sizes 0, 1 and
          // 2 are all below 3, so all three buttons are inflated; on later calls the size equals 3
          // and buttons are reused by index.
          View view = LayoutInflater.from(activity).inflate(R.layout.layout_gender_item, null, false);
          genderButton = view.findViewById(R.id.text);
          genderButton.setText(CommonUtils.getGenderCode(genderText));
          genderButton.setTag(index);

          genderButtons.add(genderButton);
          // The last button gets no right margin, so the row ends flush.
          if(index>=activity.getGenderOptions().size()-1){

            ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams) genderButton.getLayoutParams();
            buttonParams.rightMargin = 0;
            genderButton.setLayoutParams(buttonParams);
          }
          binding.linearLayoutThree.addView(view);
        } else {
          genderButton = genderButtons.get(index);
        }

        // The selected option gets the primary background with white text, and the others get the
        // secondary background with primary-colored text.
        if (genderText != null && genderText.equals(activity.getSelectedGender())) {
          genderButton.setBackgroundResource(R.drawable.tw_dialog_primary_button_background);
          genderButton.setTextColor(ContextCompat.getColor(activity, R.color.tw_whitePrimary));
        } else {
          genderButton.setBackgroundResource(R.drawable.tw_dialog_secondary_button_background);
          genderButton.setTextColor(ContextCompat.getColor(activity, R.color.tw_primaryColor));
        }

        genderButton.setOnClickListener(genderClickListener);

        index++;
      }
    }
  }

  public void setupOrientationButtons() {
    if (!(getActivity() instanceof SignUpInfoActivity)) {
      return;
    }

    SignUpInfoActivity activity = (SignUpInfoActivity) getActivity();
    // Unlike gender, the orientation row has no lock check and is hidden only when there is
    // exactly one option.
    if (activity.getOrientationOptions() != null&&activity.getOrientationOptions().size()==1) {
      binding.linearLayoutTwo.setVisibility(View.GONE);

    } else if (activity.getOrientationOptions() != null) {
      int index = 0;
      for (String orientText : activity.getOrientationOptions()) {
        TextView orientationButton;

        // Orientation buttons may already be cached
        if (orientationButtons.size() < activity.getOrientationOptions().size()) {
          View view = LayoutInflater.from(activity).inflate(R.layout.layout_gender_item, null, false);
          orientationButton = view.findViewById(R.id.text);
          // Labels come from getLookingForGenderCode, not from the gender label mapping.
          orientationButton.setText(CommonUtils.getLookingForGenderCode(orientText));
          orientationButton.setTag(index);
          // The margin is cleared before the button is cached, which is the reverse of the order
          // used for gender; the result is the same.
          if(index>=activity.getOrientationOptions().size()-1){

            ViewGroup.MarginLayoutParams buttonParams = (ViewGroup.MarginLayoutParams) orientationButton.getLayoutParams();
            buttonParams.rightMargin = 0;
            orientationButton.setLayoutParams(buttonParams);
          }
          orientationButtons.add(orientationButton);
          binding.linearLayoutFour.addView(view);
        } else {
          orientationButton = orientationButtons.get(index);
        }




        if (orientText != null && orientText.equals(activity.getSelectedOrientation())) {
          orientationButton.setBackgroundResource(R.drawable.tw_dialog_primary_button_background);
          orientationButton.setTextColor(ContextCompat.getColor(activity, R.color.tw_whitePrimary));
        } else {
          orientationButton.setBackgroundResource(R.drawable.tw_dialog_secondary_button_background);
          orientationButton.setTextColor(ContextCompat.getColor(activity, R.color.tw_primaryColor));
        }

        orientationButton.setOnClickListener(orientationClickListener);

        index++;
      }
    }
  }

  private final TextWatcher ageWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Each keystroke in the age field restarts a 300 ms delay before ageCheckTask runs.
      handler.removeCallbacks(ageCheckTask);
      handler.postDelayed(ageCheckTask, 300);
    }

    public void afterTextChanged(Editable s) {


    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
  };

}
