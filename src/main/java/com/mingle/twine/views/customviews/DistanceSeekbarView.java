package com.mingle.twine.views.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/** A seek bar that stops only at the distances it is given, and tells which one was chosen. */
public class DistanceSeekbarView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /** Hears the distance chosen. */
    public interface Listener {
        void onDistanceSelected(int value);
    }

    private final List<Integer> data = new ArrayList<>();
    private Listener listener;

    public DistanceSeekbarView(Context context) {
        this(context, null);
    }

    public DistanceSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setData(List<Integer> values) {
        data.clear();
        data.addAll(values);
        setMax(Math.max(0, data.size() - 1));
    }

    public int getDataCount() {
        return data.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        setProgress(position);
    }

    public void setSeekEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && listener != null && progress < data.size()) listener.onDistanceSelected(data.get(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
