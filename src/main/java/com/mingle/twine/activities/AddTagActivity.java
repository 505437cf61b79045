package com.mingle.twine.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mingle.UKCupid.R;
import com.mingle.twine.adapters.TagAdapter;
import com.mingle.twine.databinding.SearchToolbarBinding;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.User;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.views.customviews.LabelChipFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the member's tags: the channel's suggested labels, filtered by what is typed, or a new one;
 * "save" returns the chosen labels as EXTRA_LABELS.
 */
public class AddTagActivity extends BaseActivity2 {
    private static final String EXTRA_LABELS = "EXTRA_LABELS";

    private SearchToolbarBinding binding;
    private final TagAdapter adapter = new TagAdapter();
    private final ArrayList<Label> selectedLabels = new ArrayList<>();
    private final List<Label> suggestedLabels = new ArrayList<>();
    private List<Label> shownLabels = new ArrayList<>();

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private boolean isSelected(String name) {
        for (Label label : selectedLabels) {
            if (label.getName() != null && label.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private void refreshSuggestions() {
        String query = binding.editText.getText() != null ? binding.editText.getText().toString().trim() : "";
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        List<Label> labels = new ArrayList<>();
        boolean exactMatch = false;
        for (Label label : suggestedLabels) {
            String name = label.getName() != null ? label.getName() : "";
            if (isSelected(name)) {
                continue;
            }
            if (name.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                labels.add(label);
                exactMatch |= name.equalsIgnoreCase(query);
            }
        }
        if (!TextUtils.isEmpty(query) && !exactMatch && !isSelected(query)) {
            labels.add(0, new Label(Label.ADD_NEW_TAG_LABEL_ID, query, Label.STATUS_NEW));
        }
        shownLabels = labels;
        adapter.setLabels(labels);
    }

    private void refreshSelected() {
        binding.flexboxLayout.removeAllViews();
        for (Label label : selectedLabels) {
            View chip = LabelChipFactory.createSelectedLabelView(this, label);
            chip.setOnClickListener(v -> {
                selectedLabels.remove(label);
                label.setAdded(false);
                refreshSelected();
                refreshSuggestions();
            });
            binding.flexboxLayout.addView(chip);
        }
    }

    private void addLabel(Label label) {
        label.setAdded(true);
        selectedLabels.add(label);
        binding.editText.setText("");
        refreshSelected();
        refreshSuggestions();
    }

    private void onSuggestionClicked(View view) {
        int position = binding.recyclerView.getChildAdapterPosition(view);
        if (position >= 0 && position < shownLabels.size()) {
            addLabel(shownLabels.get(position));
        }
    }

    private void onNewLabelClicked(View view) {
        int position = binding.recyclerView.getChildAdapterPosition(view);
        if (position >= 0 && position < shownLabels.size()) {
            addLabel(new Label(Label.NONE_TAG_ID, shownLabels.get(position).getName(), Label.STATUS_NEW));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_tag);
        setupToolbar();

        Object labels = getIntent().getSerializableExtra(EXTRA_LABELS);
        if (labels instanceof List) {
            selectedLabels.addAll((List<Label>) labels);
        }
        User user = UserSession.getInstance().getCurrentUser();
        if (user != null && user.getChannelSetting() != null && user.getChannelSetting().getLabels() != null) {
            suggestedLabels.addAll(user.getChannelSetting().getLabels());
        }

        adapter.setDefaultClickListener(this::onSuggestionClicked);
        adapter.setSpecialClickListener(this::onNewLabelClicked);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSuggestions();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        refreshSelected();
        refreshSuggestions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tw_activity_account_setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LABELS, selectedLabels);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
