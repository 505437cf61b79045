package com.mingle.sticker.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mingle.sticker.GiphySearchManager;
import com.mingle.sticker.databinding.StickerInputBarBinding;
import com.mingle.sticker.widget.StickerInputBar;

/**
 * Holds the chat input bar; hands the bar to its host once it is inflated.
 */
public class StickerFragment extends Fragment {

    private StickerInputHost host;
    private StickerInputBarBinding binding;

    public static StickerFragment newInstance(StickerInputHost host, String giphyApiKey) {
        StickerFragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("giphy_api_key", giphyApiKey);
        fragment.setArguments(bundle);
        fragment.host = host;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (host == null && getParentFragment() instanceof StickerInputHost) {
            host = (StickerInputHost) getParentFragment();
        }
        if (getArguments() != null) {
            GiphySearchManager.getInstance().setApiKey(getArguments().getString("giphy_api_key"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StickerInputBarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host != null) {
            host.onStickerInputBound(binding.stickerInputBar);
        }
    }

    public interface StickerInputHost {
        void onStickerInputBound(StickerInputBar bar);

        void onRequestStickerInput();
    }
}
