package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.UserFeedManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * A wrapper widget
 * Creates a multi select list of genders
 */
public class GenderSelectionFragment extends ItemsSelectionFragment {

  /**
   * Creates a new instance of this fragment
   * @return A new instance of this fragment
   */
  public static GenderSelectionFragment newInstance(String gender) {
    // The gender is stored in the arguments bundle so it survives the fragment being recreated.
    // createContentView reads it back only when the host is an ItemsSelectionActivity.
    GenderSelectionFragment fragment = new GenderSelectionFragment();
    Bundle args = new Bundle();
    args.putString(ItemsSelectionActivity.EXTRA_CURRENT_GENDER, gender);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called to have the fragment instantiate its user interface view.
   *
   * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment,
   * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.  The fragment
   *                           should not add the view itself, but this can be used to generate the LayoutParams of the view.
   * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
   * @return Return the View for the fragment's UI, or null.
   */
  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // These settings must be in place before super.createContentView at the end, which builds the
    // list from them.
    setMultiSelect(true);
    setSelectedValue(getString(R.string.tw_selection_your_gender));
    if (getActivity() instanceof SignUpInfoActivity) {
      setCheckedItems(((SignUpInfoActivity) getActivity()).getCheckedGenders());
      // Labels come from the onboarding gender codes when they exist, and from the fixed resource
      // array otherwise. The checked genders from the activity must line up with whichever list is
      // shown.
      if(getActivity()!=null&& UserFeedManager.getInstance().getOnBoarding()!=null){

        ArrayList<String> localeCodes = UserFeedManager.getInstance().getOnBoarding().getAvailableGender();
        ArrayList<String> languageNames=new ArrayList<>();

        for (int i=0;i<localeCodes.size();i++) {
          languageNames.add(getString(CommonUtils.getGenderCode(localeCodes.get(i))));
        }
        setItems(languageNames);

      }else {
        String[] genders = getResources().getStringArray(R.array.tw_my_gender_array);
        setItems(new ArrayList<>(Arrays.asList(genders)));
      }

    } else if (getActivity() instanceof ItemsSelectionActivity) {
        String currentGender =null;
        if(getArguments()!=null){
          currentGender=getArguments().getString(ItemsSelectionActivity.EXTRA_CURRENT_GENDER);
        }
        ArrayList<String> gen= UserSession.getInstance().getCurrentUser().getChannelSetting().getAvailableGender();
        ArrayList<String> languageNames=new ArrayList<>();

        for (int i=0;i<gen.size();i++) {
          languageNames.add(getString(CommonUtils.getGenderCode(gen.get(i))));
        }
        setItems(languageNames);
        // Checked flags are rebuilt to the list's length. At most one flag is set: the first
        // case-insensitive match of the current gender. A null gender leaves all of them
        // unchecked.
        checkedItems = new boolean[gen.size()];

        Arrays.fill(checkedItems, false);


        for (int i=0;i<gen.size();i++) {
         if(gen.get(i).equalsIgnoreCase(currentGender)){
           checkedItems[i]=true;
           break;
         }
        }

    }

    return super.createContentView(inflater, container, savedInstanceState);
  }
}
