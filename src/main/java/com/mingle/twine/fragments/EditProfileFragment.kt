/*
 * Shows the signed-in user's profile in editable form and sends changes through
 * ProfileEditViewModel. Input flows one way: text watchers, the show-age switch, row clicks and
 * results from ItemsSelectionActivity and AddTagActivity push values into the view model. LiveData
 * from the view model flows back to refill fields, show validation notices, toggle the save menu
 * item and trigger ApiFragment calls such as saveUser and submitLabels, whose show*Result
 * callbacks are forwarded back to the view model. The binding must exist from createContentView,
 * and the view model from onActivityCreated, before any watcher or observer touches them. Name
 * checks are debounced through a Handler that the name watcher and usernameChecker share.
 */
package com.mingle.twine.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mingle.UKCupid.R
import com.mingle.global.token.KeyboardUtils
import com.mingle.global.token.TintUtils
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.AddTagActivity
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.activities.ItemsSelectionActivity
import com.mingle.twine.databinding.FragmentEditProfileBinding
import com.mingle.twine.di.component.DaggerSubcomponents
import com.mingle.twine.di.module.FragmentModule
import com.mingle.twine.extensions.setMaxLength
import com.mingle.twine.models.Label
import com.mingle.twine.models.TwineConstants
import com.mingle.twine.models.User
import com.mingle.twine.models.eventbus.FetchingLocationEvent
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.CommonUtils
import com.mingle.twine.utils.DialogUtils
import com.mingle.twine.utils.EditTextUtil
import com.mingle.twine.utils.SafeClickListener
import com.mingle.twine.viewmodel.ProfileEditViewModel
import com.mingle.twine.views.customviews.LabelChipFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar
import javax.inject.Inject

/**
 * Acts as its own OnCheckedChangeListener so the show-age switch reports to onCheckedChanged, and
 * overrides the ApiFragment result callbacks further down.
 */
class EditProfileFragment : ApiFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in createContentView; the watchers, listeners and observers all read it, and any
     * read before inflation throws.
     */
    private lateinit var mBinding: FragmentEditProfileBinding
    /**
     * Stays null until onActivityCreated, and every use goes through a safe call, so edits made
     * before injection are dropped.
     */
    private var viewModel: ProfileEditViewModel? = null
    /**
     * Captured in onCreateOptionsMenu; until then updateMenu has nothing to change.
     */
    private var saveMenuItem: MenuItem? = null
    /**
     * Filled by the Dagger subcomponent in onActivityCreated and read right after to obtain the
     * view model.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * usernameChecker runs there.
     */
    private val handler = Handler()
    /**
     * Runs 200 ms after the last name edit, because afterTextChanged cancels and reposts it.
     * Example: "  ab " trims to "ab", length 2, so the field is marked selected and the too-short
     * notice shows; "abc" hides the notice. saveChanges then refreshes the dirty flags in every
     * branch.
     */
    private val usernameChecker = Runnable {
        // validate the username length
        try {
            // The runnable fires later and may find the fragment already detached or its activity
            // finishing, when binding and resource access are no longer valid.
            if (activity != null && !activity!!.isFinishing && isAdded && !isDetached && !isRemoving) {

                val input = mBinding.etName.text.toString()
                val value = input.trim()
                if (TextUtils.isEmpty(value)) {
                    mBinding.tvUsernameNotify.text = ""
                } else if (value.length < 3) {
                    mBinding.etName.isSelected = true
                    // onTextChanged clears this text on each edit, so after typing it is normally
                    // empty and the message gets set.
                    if (mBinding.tvUsernameNotify.text.isNullOrEmpty()) {
                        mBinding.tvUsernameNotify.setText(R.string.tw_setting_username_too_short)
                    }
                    mBinding.tvUsernameNotify.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the notice's space, so the layout does not
                    // shift as the name becomes valid.
                    mBinding.tvUsernameNotify.visibility = View.INVISIBLE
                    mBinding.etName.isSelected = false
                }
                saveChanges()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Update position of cursor and clear invalid content
     */
    private val nameWatcher = object : TextWatcher {
        // Cursor end recorded before each change, used to put the cursor back after setText
        // replaces the content.
        private var selectionBefore: Int = 0

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            selectionBefore = mBinding.etName.selectionEnd
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            mBinding.tvUsernameNotify.text = ""
            // Only a two-character insert is checked. Example: inserting ". " at start 2 of "ab"
            // turns the text into "ab" followed by two spaces. This setText runs with the watcher
            // still attached, so the nested callbacks, including afterTextChanged, run for the new
            // text.
            if (count == 2 && sequence != null) {
                try {
                    // count of 2 means the inserted characters sit at start and start + 1; the try
                    // block covers any index failure.
                    val tempStr = sequence.subSequence(start, start + 2).toString()
                    if (tempStr == ". ") {
                        mBinding.etName.setText(StringBuilder()
                                .append(sequence.subSequence(0, start))
                                .append("  ")
                                .append(sequence.subSequence(start + 2, sequence.length)))
                        // update cursor
                        if (selectionBefore > mBinding.etName.text.toString().length) {
                            if (mBinding.etName.text.toString().isNotEmpty()) {
                                mBinding.etName.setSelection(mBinding.etName.text.toString().length - 1)
                            }
                        } else {
                            mBinding.etName.setSelection(selectionBefore)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override fun afterTextChanged(editable: Editable?) {
            // Cancels any pending check so that only the last edit within 200 ms triggers
            // usernameChecker.
            handler.removeCallbacks(usernameChecker)
            val input = mBinding.etName.text.toString()
            if (!TextUtils.isEmpty(input)) {

                // update cursor
                mBinding.etName.removeTextChangedListener(this)
                if (!isNameValid(input)) {
                    // Removes every character that is not a letter, digit, whitespace or '*'.
                    // Example: typing "_" at position 3 of "Anne" gives "Ann_e", which is filtered
                    // back to "Anne"; selectionBefore was 3 and 3 is less than 4, so the cursor
                    // returns to 3.
                    mBinding.etName.setText(Regex("[^\\p{L}\\p{N}\\p{Space}[*]]*").replace(input, ""))
                    if (selectionBefore >= mBinding.etName.text.toString().length) {
                        if (mBinding.etName.text.toString().isNotEmpty()) {
                            mBinding.etName.setSelection(mBinding.etName.text.toString().length)
                        }
                    } else {
                        mBinding.etName.setSelection(selectionBefore)
                    }
                }
                mBinding.etName.addTextChangedListener(this)

                // The view model receives the trimmed name, while the field keeps its spaces.
                viewModel?.setUsername(mBinding.etName.text.toString().trim())
                handler.postDelayed(usernameChecker, 200)
            } else {
                // Empty text clears the username in the view model and schedules no length check.
                viewModel?.setUsername(null)
            }
        }
    }
    /**
     * Age text input watcher
     */
    private val ageWatcher = object : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {


        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {


        }

        override fun afterTextChanged(editable: Editable?) {
            // Passes the raw, untrimmed age text; the view model judges it and reports through
            // ageInvalidLiveData.
            viewModel?.setAgeText(mBinding.etAge.text.toString())
        }
    }

    /**
     * About you text input watcher
     */
    private val aboutWatcher = object : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged
                    (editable: Editable?) {
            viewModel?.setAboutYou(mBinding.etAboutYou.text.toString().trim())
        }
    }

    /**
     * Education text input watcher
     */
    private val educationWatcher = object : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            viewModel?.setEducation(mBinding.etEducation.text.toString().trim())
        }
    }

    /**
     * Occupation text input watcher
     */
    private val occupationWatcher = object : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            viewModel?.setOccupation(mBinding.etOccupation.text.toString().trim())
        }
    }

    /**
     * Email text input watcher
     */
    private val emailWatcher = object : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {
            // The email is lowercased and then trimmed before it reaches the view model.
            viewModel?.setEmail(mBinding.etEmail.text.toString().toLowerCase().trim())
        }
    }

    /**
     * Called from onViewCreated, after createContentView has set mBinding.
     */
    private fun applyTheme() {
        // drawable resource shown on the location icon
        TintUtils.tintImage(mBinding.ivLocation, R.drawable.tw_ic_location, R.color.tw_primaryColor, true)

        CommonUtils.tintSwitch(context, mBinding.swAge, R.color.tw_primaryColor)
    }

    /**
     * Reports false while the view model does not exist yet.
     */
    fun hasPendingChanges(): Boolean {
        return viewModel?.canSave() ?: false
    }

    /**
     * Update location text view
     */
    private fun updateLocationText() {
        // Reads the stored location name; updateLocationIcon calls this again after each change of
        // fetch state.
        val currentAddress = AppPreferences2.getInstance().getLocationName(context?.applicationContext)
        mBinding.tvLocation.text = currentAddress
    }

    /**
     * Runs from createContentView, before the view model exists, so the tag click checks viewModel
     * only when it happens. With no current user, the tag row and location icon keep their layout
     * defaults.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickListeners() {
        val user = UserSession.getInstance().currentUser
        if (user != null) {
            mBinding.tagsContainer.setOnTouchListener { _, _ ->
                runWithActivity { }
                false
            }

            mBinding.itemTags.setOnClickListener {
                runWithActivity {
                    if (viewModel != null) {
                        // Sends the current labels; the edited list comes back under request code
                        // 3 in onActivityResult.
                        val intent = Intent(it, AddTagActivity::class.java)
                        intent.putExtra("EXTRA_LABELS", viewModel?.labelsList)
                        startActivityForResult(intent, 3)
                    }
                }
            }

            if (user.channelSetting.isLabelEnabled) {
                mBinding.itemTags.visibility = View.VISIBLE
            } else {
                mBinding.itemTags.visibility = View.GONE
            }

            //update location status
            val lastTime = AppPreferences2.getInstance().getUpdatedLocationTime(context)
            // The refresh icon is shown only once the stored update time is older than
            // REFRESH_LOCATION_TIME; otherwise it keeps its layout visibility.
            if ((System.currentTimeMillis() - lastTime) > TwineConstants.REFRESH_LOCATION_TIME) {
                mBinding.ivLocation.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Check name input is valid or not
     */
    private fun isNameValid(name: String): Boolean {
        // Whole-string match on the same character class the filter keeps, so filtered text always
        // passes; an empty string also matches, because of the star.
        return name.matches("[\\p{L}\\p{N}\\p{Space}[*]]*".toRegex())
    }

    /*
        Display ethnicity list
     */
    private fun openEthnicitySelection() {
        // All four pickers share request code 0; the EXTRA_TYPE value sent here is the type
        // onActivityResult matches in the returned data.
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.EXTRA_TYPE, 6)
            bundle.putString(ItemsSelectionActivity.EXTRA_CURRENT_ETHNICITY, viewModel?.ethnicity)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }
    }

    /*
        Display gender list
     */
    private fun openGenderSelection() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.EXTRA_TYPE, 0)
            bundle.putString(ItemsSelectionActivity.EXTRA_CURRENT_GENDER, viewModel?.gender)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }
    }

    /*
    Display speaking language list
     */
    private fun openLanguageSelection() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.EXTRA_TYPE, 7)
            // The language picker is seeded with viewModel.interests, and its result is stored
            // back with setInterests.
            bundle.putStringArrayList(ItemsSelectionActivity.EXTRA_CURRENT_USER_SPEAK_LANGUAGES, viewModel?.interests)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }
    }

    /*
    Display religion list
     */
    private fun openReligionSelection() {
        if (viewModel != null) {
            val intent = Intent(context, ItemsSelectionActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ItemsSelectionActivity.EXTRA_TYPE, 1)
            bundle.putString(ItemsSelectionActivity.EXTRA_CURRENT_RELIGION, viewModel?.religion)
            // Religion and seriousness are passed together, and both come back in the result.
            bundle.putString(ItemsSelectionActivity.EXTRA_CURRENT_RELIGION_SERIOUSNESS, viewModel?.religionSeriousness)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }
    }

    /**
     * While fetching with the icon visible, it restarts the rotation when no animation is set or
     * the current one has not ended. Otherwise it stops and hides the icon and stores now as the
     * update time, which resets the threshold checked in setupClickListeners. The location text
     * refreshes in both cases.
     */
    private fun updateLocationIcon(context: Context?, button: View, isUpdating: Boolean) {
        if (button.visibility == View.VISIBLE && isUpdating) {
            if (button.animation == null || !button.animation.hasEnded()) {
                button.clearAnimation()
                val anim = AnimationUtils.loadAnimation(context, R.anim.rotate)
                button.startAnimation(anim)
            }
        } else {
            button.clearAnimation()
            button.visibility = View.GONE
            AppPreferences2.getInstance().setUpdatedLocationTime(context, System.currentTimeMillis())
        }
        updateLocationText()
    }

    /**
     * Called last in onActivityCreated, once the view model and its observers are in place.
     */
    private fun bindListeners() {
        // Set text watchers
        mBinding.etName.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        mBinding.etName.addTextChangedListener(nameWatcher)
        mBinding.etAge.addTextChangedListener(ageWatcher)
        mBinding.etAboutYou.addTextChangedListener(aboutWatcher)
        mBinding.etEducation.addTextChangedListener(educationWatcher)
        mBinding.etOccupation.addTextChangedListener(occupationWatcher)
        mBinding.etEmail.addTextChangedListener(emailWatcher)

        // Set listeners
        mBinding.itemGender.setOnClickListener(clickListener)
        mBinding.itemReligion.setOnClickListener(clickListener)
        mBinding.swAge.setOnCheckedChangeListener(this)
        mBinding.ivLocation.setOnClickListener(clickListener)
        mBinding.itemISpeak.setOnClickListener(clickListener)
        mBinding.itemEthnicity.setOnClickListener(clickListener)
        mBinding.itemName.setOnClickListener(clickListener)
        mBinding.itemEmail.setOnClickListener(clickListener)
        mBinding.itemAge.setOnClickListener(clickListener)
        mBinding.itemAboutYou.setOnClickListener(clickListener)
        mBinding.itemEducation.setOnClickListener(clickListener)
        mBinding.itemOccupation.setOnClickListener(clickListener)
    }

    /**
     * Only asks the view model to recompute its dirty flags; nothing is sent until the save menu
     * action calls publishChanges.
     */
    private fun saveChanges() {
        viewModel?.apply {
            updateDirtyFlags()
        }
    }

    /**
     * Click listener for the profile rows, ignoring clicks within 300 ms
     */
    private val clickListener = object : SafeClickListener(300) {
        // Dispatches by view identity. The location icon starts updates only when the host is a
        // BaseActivity2, and fetch progress returns as FetchingLocationEvent to onEvent.
        override fun onViewClicked(v: View?) {
            when (v) {
                mBinding.itemGender -> openGenderSelection()
                mBinding.itemReligion -> openReligionSelection()
                mBinding.ivLocation -> {
                    val activity = activity
                    if (activity is BaseActivity2) {
                        activity.setPermissionFlag(true)
                        activity.startLocationUpdates()
                    }
                }
                mBinding.itemISpeak -> openLanguageSelection()
                mBinding.itemEthnicity -> openEthnicitySelection()
                mBinding.itemAge -> EditTextUtil.hideKeyboardAndSelectEnd(context, mBinding.etAge)
                mBinding.itemAboutYou -> EditTextUtil.hideKeyboardAndSelectEnd(context, mBinding.etAboutYou)
                mBinding.itemEducation -> EditTextUtil.hideKeyboardAndSelectEnd(context, mBinding.etEducation)
                mBinding.itemOccupation -> EditTextUtil.hideKeyboardAndSelectEnd(context, mBinding.etOccupation)
                mBinding.itemName -> EditTextUtil.hideKeyboardAndSelectEnd(context, mBinding.etName)
                mBinding.itemEmail -> EditTextUtil.hideKeyboardAndSelectEnd(context, mBinding.etEmail)
            }
        }
    }

    private fun updateEthnicity(user: User) {
        runWithActivity {
            mBinding.tvEthnicity.text = viewModel?.getEthnicityDisplay(user)
        }
    }

    /**
     * Hides the gender row when the channel offers exactly one gender; nothing here shows it
     * again.
     */
    private fun updateBasicInfo(user: User) {
        if (isAdded && activity != null) {
            mBinding.tvGender.setText(CommonUtils.getGenderCode(user.gender))
            val currentUser = UserSession.getInstance().currentUser
            if (currentUser != null && currentUser.channelSetting != null) {
                val user = UserSession.getInstance().currentUser
                val count = user!!.channelSetting.availableGender.size
                if (count == 1) {
                    mBinding.itemGender.visibility = View.GONE
                }
            }
        }
    }

    private fun updateSpeakingLanguages(user: User) {
        mBinding.tvISpeak.text = viewModel?.formatInterests(user)
    }

    /**
     * Does nothing once the activity is gone or finishing. After bindListeners has run, each
     * setText here also fires the matching watcher, which writes the value back to the view model,
     * and setting swAge fires onCheckedChanged.
     */
    private fun fillUserFields(user: User) {
        val activity = activity
        if (activity != null && !activity.isFinishing) {

            mBinding.etName.setText(user.name)
            mBinding.etEmail.setText(if (TextUtils.isEmpty(user.email)) "" else user.email)
            // Age is the current calendar year minus the birth year, so a birth year 30 below the
            // current year shows 30. A non-positive year leaves the field's previous text.
            if (user.yearOfBirth > 0) {
                val year = Calendar.getInstance().get(Calendar.YEAR)
                mBinding.etAge.setText((year - user.yearOfBirth).toString())
            }
            if (!TextUtils.isEmpty(user.aboutYou)) {
                mBinding.etAboutYou.setText(user.aboutYou)
            } else {
                mBinding.etAboutYou.setText("")
            }
            if (!TextUtils.isEmpty(user.education)) {
                mBinding.etEducation.setText(user.education)
            } else {
                mBinding.etEducation.setText("")
            }
            if (!TextUtils.isEmpty(user.occupation)) {
                mBinding.etOccupation.setText(user.occupation)
            } else {
                mBinding.etOccupation.setText("")
            }

            val setting = user.userSetting
            if (setting != null) {
                mBinding.swAge.isChecked = setting.isPublicProfileShowAge
            }

            val currentUser = UserSession.getInstance().currentUser
            if (currentUser != null) {
                updateLocationText()
            }
        }
    }

    /**
     * A null value hides the save item.
     */
    private fun updateMenu(visible: Boolean?) {
        saveMenuItem?.isVisible = visible ?: false
    }

    /**
     * Refreshes the fields first, then the gender, language, ethnicity and religion summaries.
     */
    private fun updateProfileUserInfo(user: User) {
        fillUserFields(user)
        updateBasicInfo(user)
        updateSpeakingLanguages(user)
        updateEthnicity(user)
        updateReligion(user)
    }

    private fun updateReligion(user: User) {
        if (isAdded && activity != null) {
            mBinding.tvReligion.text = viewModel?.buildReligionDisplay(user)
        }
    }

    /**
     * Runs only when the channel has a label list. It removes every child but the last, then
     * inserts each user label chip before that last view; with 3 old chips, all 3 go and the
     * trailing view stays. User labels are flagged isAdded, then every channel label is reset to
     * not added.
     */
    private fun updateTagUI(user: User) {
        if (activity != null && user.channelSetting != null) {
            if (user.channelSetting.labels != null) {
                while (mBinding.layoutSelectedList.childCount > 1) {
                    mBinding.layoutSelectedList.removeViewAt(0)
                }

                var userLabelsSize = 0
                user.labels?.let {
                    userLabelsSize = it.size
                    for (label in it) {
                        label.isAdded = true
                        val selectedLabelView = LabelChipFactory.createSelectedLabelView(context, label)
                        selectedLabelView.tag = label

                        mBinding.layoutSelectedList.addView(selectedLabelView, mBinding.layoutSelectedList.childCount - 1, selectedLabelView.layoutParams)
                    }
                }

                for (i in 0 until user.channelSetting.labels.size) {
                    user.channelSetting.labels[i].isAdded = false
                }

                // 1 to 5 labels show the enter-tag hint, more than 5 hide it, and none switches
                // the text to add_tag with its visibility left as it was.
                if (userLabelsSize in 1..5) {
                    mBinding.tvTag.visibility = View.VISIBLE
                    mBinding.tvTag.setText(R.string.tw_edit_profile_enter_tag)
                } else if (userLabelsSize > 0) {
                    mBinding.tvTag.visibility = View.GONE
                    mBinding.tvTag.setText(R.string.tw_edit_profile_enter_tag)
                } else {
                    mBinding.tvTag.setText(R.string.add_tag)
                }
            }
        }
    }

    private fun updateUI(user: User) {
        updateProfileUserInfo(user)
        // Tags are rebuilt from the session user rather than the user passed in.
        updateTagUI(UserSession.getInstance().currentUser)
    }

    /**
     * Each API result is forwarded to a view-model handler with its success flag and error, paired
     * as written: the labels result goes to onUserResult, feed-hidden to onSettingsResult,
     * save-user to onUpdateResult and user-setting to onProfileResult.
     */
    override fun showLabelsResult(success: Boolean, error: String) {
        viewModel?.onUserResult(success, error)
    }

    override fun showUpdateFeedSearchHiddenResult(success: Boolean, error: String) {
        viewModel?.onSettingsResult(success, error)
    }

    override fun showSaveUserResult(success: Boolean, error: String) {
        viewModel?.onUpdateResult(success, error)
    }

    override fun showUpdateUserSettingResult(success: Boolean, error: String) {
        viewModel?.onProfileResult(success, error)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Registration here is paired with unregister in onDestroyView, so events reach the
        // fragment only while its view exists.
        EventBus.getDefault().register(this)
        mBinding = FragmentEditProfileBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        setupClickListeners()

        return mBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must come before viewModelProvider is read on the next line.
        DaggerSubcomponents.builder()
                .appComponent(TwineApplication.getInstance().inboxComponent)
                .build()
                .createViewModelComponent(FragmentModule(this))
                .injectProfileFragment(this)

        viewModel = viewModelProvider.get(ProfileEditViewModel::class.java)

        // These observers turn view-model emissions into save-menu visibility and into the
        // ApiFragment requests whose results return through the show*Result overrides. Binding
        // them to viewLifecycleOwner drops them when the view is destroyed.
        viewModel?.saveEnabledValue?.observe(viewLifecycleOwner, Observer(::updateMenu))
        viewModel?.labelNames?.observe(viewLifecycleOwner, Observer(::submitLabels))
        viewModel?.hiddenData?.observe(viewLifecycleOwner, Observer { updateFeedSearchHidden(it.id, it.isHidden) })
        viewModel?.resetUser?.observe(viewLifecycleOwner, Observer(::updateUI))
        viewModel?.userSettingLiveData?.observe(viewLifecycleOwner, Observer(::updateUserSetting))
        viewModel?.profileUser?.observe(viewLifecycleOwner, Observer(::saveUser))

        // Empty messages are ignored, so no blank dialog appears.
        viewModel?.errorMessage?.observe(viewLifecycleOwner, Observer { errorMessage ->
            if (errorMessage.isNotEmpty()) {
                DialogUtils.showOkDialog(context, errorMessage, null)
            }
        })

        // A true value means the age is invalid. The notice text is formatted once with the stored
        // minimum and maximum ages, and only while it is empty.
        viewModel?.ageInvalidLiveData?.observe(viewLifecycleOwner, Observer { validity ->
            if (!validity) {
                mBinding.tvAgeNotify.visibility = View.INVISIBLE
                mBinding.etAge.isSelected = false
            } else {
                mBinding.tvAgeNotify.visibility = View.VISIBLE
                mBinding.etAge.isSelected = true

                if (mBinding.tvAgeNotify.text.isNullOrEmpty()) {
                    mBinding.tvAgeNotify.text = getString(R.string.tw_setting_invalid_user_age, AppPreferences2.getInstance().getMinAge(context), AppPreferences2.getInstance().getMaxAge(context))
                }
            }
        })

        // A true value means the email is invalid, which shows the email notice.
        viewModel?.channelInvalidLiveData?.observe(viewLifecycleOwner, Observer { validity ->
            if (!validity) {
                mBinding.etEmail.isSelected = false
                mBinding.tvEmailNotify.visibility = View.INVISIBLE
            } else {
                mBinding.tvEmailNotify.visibility = View.VISIBLE
                mBinding.etEmail.isSelected = true
            }
        })

        viewModel?.editedUser?.observe(viewLifecycleOwner, Observer(::updateProfileUserInfo))
        viewModel?.labelsUser?.observe(viewLifecycleOwner, Observer(::updateTagUI))
        // Called after every observer is registered, so its emission reaches all of them.
        viewModel?.emitEditableUser()

        bindListeners()

        // Caps the name at 30 characters, after the watchers are attached.
        mBinding.etName.setMaxLength(30)
    }

    /**
     * Request 0 needs RESULT_OK, and its branch comes from the returned type; a missing type reads
     * as -1 and matches none. Request 0 without RESULT_OK goes to super. Request 3 is handled for
     * any result code, and missing data passes null labels.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val type = if (data != null) data.getIntExtra(ItemsSelectionActivity.EXTRA_TYPE, -1) else null
            if (type != null && type == 0) {
                // user's gender
                val gender = data?.getStringExtra(ItemsSelectionActivity.EXTRA_NEW_GENDER)
                gender?.let { viewModel?.setGender(it) }
            } else if (type != null && type == 1) {
                // user's religion
                val religion = data?.getStringExtra(ItemsSelectionActivity.EXTRA_NEW_RELIGION)
                val seriousness = data?.getStringExtra(ItemsSelectionActivity.EXTRA_NEW_RELIGION_SERIOUSNESS)
                religion?.let { viewModel?.setReligion(it, seriousness) }
            } else if (type != null && type == 7) {
                // spoken languages
                val newLanguages = data?.getStringArrayListExtra(ItemsSelectionActivity.EXTRA_NEW_USER_SPEAK_LANGUAGES)
                newLanguages?.let { viewModel?.setInterests(it) }
            } else if (type != null && type == 6) {
                // ethnicity
                val ethnicitySelection = data?.getStringExtra(ItemsSelectionActivity.EXTRA_NEW_ETHNICITY)
                ethnicitySelection?.let { viewModel?.setEthnicity(it) }
            }
        } else if (requestCode == 3) {
            val labels = if (data != null) data.getSerializableExtra("EXTRA_LABELS") else null
            // The serialized extra is cast to a Label list without an element check.
            viewModel?.setLabels(labels as ArrayList<Label>?)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Listens to the show-age switch
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Also triggered when fillUserFields sets swAge, so the early return covers a switch set
        // before the view model exists.
        if (viewModel == null) {
            return
        }

        if (compoundButton == mBinding.swAge) {
            viewModel?.setPublicProfile(isChecked)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tw_activity_edit_profile, menu)
        val item = menu.findItem(R.id.action_save)
        if (item != null) {
            saveMenuItem = item
            // The save item starts hidden; after this only updateMenu, driven by saveEnabledValue,
            // changes it.
            item.isVisible = false
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)

        super.onDestroyView()
    }

    /**
     * Delivered on the main thread, so the view updates inside are run on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FetchingLocationEvent) {
        runWithActivity {
            updateLocationIcon(it, mBinding.ivLocation, event.isFetching)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // The keyboard is hidden and focus cleared before publishing; the item still goes to
            // super and its result is returned.
            KeyboardUtils.hideKeyboard(activity)
            activity?.currentFocus?.clearFocus()
            viewModel?.publishChanges()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyTheme()
    }
}
