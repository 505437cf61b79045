/*
 * Shows the signed-in user's photos and videos in a three-column grid and lets the user add,
 * delete and choose a primary item. The list is rebuilt from the session user by loadUserMediaList
 * on every change and handed to the adapter, so the session user and mediaList must be kept in
 * step. Camera, gallery and Facebook picks come back through onActivityResult and are forwarded to
 * the host MyProfileActivity for upload. Deleting the current primary item clears both primary ids
 * and promotes the first approved item through setPrimaryMedia. EventBus events for added media
 * and a reloaded user trigger a rebuild while the view exists.
 */
package com.mingle.twine.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mingle.UKCupid.R;
import com.mingle.global.token.UriPathResolver;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.CameraActivity;
import com.mingle.twine.activities.FacebookAlbumActivity;
import com.mingle.twine.activities.GalleryActivity;
import com.mingle.twine.activities.MyProfileActivity;
import com.mingle.twine.adapters.MediaAdapter;
import com.mingle.twine.databinding.MyProfileBinding;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.ResetAfterAddMediaEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.utils.CommonUtils;
import com.mingle.twine.utils.DialogUtils;
import com.mingle.twine.utils.PermissionUtil;
import com.mingle.twine.utils.SafeClickListener;
import com.mingle.twine.utils.UserFeedManager;
import com.mingle.twine.utils.facebook.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.CompletableSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ProfileMediaFragment extends UserActionFragment implements MediaAdapter.OnItemClickListener {

    /**
     * Shares the same list reference as mediaList after each reload, because every rebuild
     * replaces mediaList and passes it in through setMediaItems.
     */
    private MediaAdapter adapter;
    private MyProfileBinding binding;
    /**
     * Built only by loadUserMediaList, with videos first and primary items moved to the front;
     * positions in the adapter index into this list.
     */
    private List<UserMedia> mediaList;
    /**
     * Set in onAttach, so it is only usable while the fragment is attached to a MyProfileActivity.
     */
    private MyProfileActivity profileActivity;
    /**
     * Holds the picked Facebook media location between onActivityResult and the permission
     * callback, so the camera can be opened after permission is granted.
     */
    private Uri mediaUri;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is made here and undone in onDestroyView, so events are only handled while
        // the view exists; the isRegistered guard keeps a recreated view from registering twice.
        registerEventBus();
        binding = MyProfileBinding.inflate(inflater, container, false);
        mediaList = loadUserMediaList();
        // Runs before the adapter exists but only touches the binding and host activity, so the
        // empty placeholder and select button are correct on first draw.
        updateEmptyState();
        adapter = new MediaAdapter(mediaList, getContext(), this);
        int spacing = getResources().getDimensionPixelSize(R.dimen.tw_profile_media_spacing);
        binding.recyclerView.addItemDecoration(new SpacingDecoration(spacing));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(adapter);

        binding.buttonOne.setOnClickListener(clickListener);
        binding.btnDelete.setOnClickListener(clickListener);
        binding.btnFacebook.setOnClickListener(clickListener);
        binding.btnGallery.setOnClickListener(clickListener);

        if (getContext() != null && !Utils.isFacebookEnabled(getContext().getPackageName())) {
            binding.btnFacebook.setVisibility(View.INVISIBLE);
        }

        // Refreshes only position 0, which is the primary item after loadUserMediaList's
        // reordering.
        if (!CommonUtils.isNullOrEmpty(mediaList)) {
            scheduleItemRefresh(0);
        }
        return binding.getRoot();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Redraws the tapped cell first so its selection state updates in SELECT mode; in NORMAL
        // mode the tap also opens the detail view.
        adapter.notifyItemChanged(position);
        if(adapter.getSelectionMode() == MediaAdapter.SelectionMode.NORMAL) {
            profileActivity.openMediaDetail(view, mediaList.get(position));
        }
    }

    /**
     * Removes one item locally and on the server, then rebuilds the list. If it was the primary
     * photo or video, both primary ids are reset to 0, saved, and the first approved item left in
     * the rebuilt list is requested as the new primary.
     */
    public void deleteMedia(UserMedia item) {
        boolean shouldReloadVideo = false;
        User user = UserSession.getInstance().getCurrentUser();
        // When the activity is finishing or there is no user, nothing is deleted but the list is
        // still rebuilt and redrawn below.
        if (getActivity() != null && !getActivity().isFinishing() && user != null) {
            deleteMediaRemote(item);
            if (item instanceof UserVideo) {
                shouldReloadVideo = item.getId() == user.getPrimaryVideoId();
                removeMediaById(user.getVideos(), item.getId());
            } else if (item instanceof UserPhoto) {
                shouldReloadVideo = item.getId() == user.getPrimaryPhotoId();
                removeMediaById(user.getPhotos(), item.getId());
            }
            UserFeedManager.getInstance().triggerRefresh();
        }
        mediaList = loadUserMediaList();
        adapter.setMediaItems(mediaList);
        if (isMediaListEmpty()) {
            // Leaves select mode when the last item is gone so the add buttons reappear.
            setSelectMode(false);
        }
        if (shouldReloadVideo) {
            user.setPrimaryPhotoId(0);
            user.setPrimaryVideoId(0);
            UserSession.getInstance().saveUser(user);
            UserMedia approvedItem = findApprovedMedia();
            setPrimaryMedia(approvedItem);
        }
        updateEmptyState();
    }

    public boolean isMediaListEmpty() {
        return CommonUtils.isNullOrEmpty(mediaList);
    }

    private void updateEmptyState() {
        boolean emptyList = isMediaListEmpty();
        // layoutContent is shown only when there is nothing to display, and the select action is
        // hidden at the same time.
        binding.layoutContent.setVisibility(emptyList ? View.VISIBLE : View.GONE);
        profileActivity.setSelectVisible(!emptyList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1002 is used for both the camera and gallery screens; a non-empty
        // video_path wins over photo_path when both are present.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            if(data.getStringExtra("video_path") != null && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String videoPath = data.getStringExtra("video_path");
                String filename = data.getStringExtra("file_name");

                profileActivity.uploadVideo(filename, videoPath);
            } else if(data.getStringExtra("photo_path") != null && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String photoPath = data.getStringExtra("photo_path");
                String filename = data.getStringExtra("file_name");

                profileActivity.uploadPhoto(filename, photoPath);
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                mediaUri = data.getData();
                String filePath = UriPathResolver.getPath(getContext(), mediaUri);
                if (filePath != null) {
                    File file = new File(filePath);
                    // Files without an image extension get ".jpg" appended; mediaUri points at the
                    // renamed file only if the rename succeeded, otherwise the original Uri is
                    // kept.
                    if (!CommonUtils.isImageFileName(filePath)) {
                        File newName = new File(filePath + ".jpg");
                        if (file.renameTo(newName)) {
                            mediaUri = Uri.fromFile(newName);
                        }
                    }
                    runWithActivity(this::openCameraOrRequestPermission);
                } else {
                    runWithActivity(activity ->
                            Toast.makeText(activity, "Can't load Facebook media", Toast.LENGTH_SHORT).show()
                    );
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openCameraOrRequestPermission(FragmentActivity activity) {
        if (!PermissionUtil.hasMediaPermissions(activity)) {
            // Request code 1 is matched in onRequestPermissionsResult, which reopens the camera
            // with the saved mediaUri once permission is granted.
            PermissionUtil.requestMediaPermissions(this, 1);
        } else {
            startActivityForResult(CameraActivity.newIntent(getActivity(), mediaUri), 1002);
        }
    }

    // The primary video and the primary photo are moved to the front of the list.
    private List<UserMedia> loadUserMediaList() {
        List<UserMedia> medias = new ArrayList<>();
        if (getActivity() == null || getActivity().isFinishing()) {
            return medias;
        }
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) {
            CommonUtils.clearAndRestartApp();
            return null;
        }
        if (user.getVideos() != null) {
            for (UserMedia item : user.getVideos()) {
                // The size check means an item that is already first is just appended. Example:
                // videos [v1, v2 primary] and photos [p1 primary] give [v2, v1] after the video
                // loop and [p1, v2, v1] at the end, so the primary photo ends up ahead of the
                // primary video.
                if (medias.size() != 0 && item.getId() == user.getPrimaryVideoId()) {
                    medias.add(0, item);
                } else {
                    medias.add(item);
                }
            }
        }
        if (user.getPhotos() != null) {
            for (UserMedia item : user.getPhotos()) {
                if (medias.size() != 0 && item.getId() == user.getPrimaryPhotoId()) {
                    medias.add(0, item);
                } else {
                    medias.add(item);
                }
            }
        }
        return medias;
    }

    private void confirmDeleteSelected() {
        // With nothing selected no dialog is shown; the actual removal runs only when the user
        // confirms.
        if (CommonUtils.isNullOrEmpty(adapter.getSelectedPositions())) {
            return;
        }

        View.OnClickListener deleteListener = this::deleteSelectedFromClick;
        DialogUtils.showConfirmDialog(getContext(), "", getString(R.string.tw_setting_delete_media_warning), deleteListener, null);
    }

    private void deleteMediaRemote(UserMedia item) {
        if (item == null) return;
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Only the id and the Base request parameters are sent, and the repository calls are
            // not chained to any callback here, so local removal proceeds without waiting for the
            // server.
            Base base = new Base(getContext());
            if (item instanceof UserVideo) {
                TwineRepository.getInstance().deleteVideo(item.getId(), base.toMap());
            } else if (item instanceof UserPhoto) {
                TwineRepository.getInstance().deletePhoto(item.getId(), base.toMap());
            }
        }
    }

    /**
     * Walks mediaList in display order and returns the first photo or video whose status is
     * "approved", ignoring case; returns null when there is none, which setPrimaryMedia treats as
     * nothing to do.
     */
    private UserMedia findApprovedMedia() {
        UserMedia approvedItem = null;
        for (UserMedia item : mediaList) {
            if (item instanceof UserVideo) {
                if ("approved".equalsIgnoreCase(((UserVideo) item).getVideoStatus())) {
                    approvedItem = item;
                    break;
                }
            } else if (item instanceof UserPhoto) {
                if ("approved".equalsIgnoreCase(((UserPhoto) item).getPhotoStatus())) {
                    approvedItem = item;
                    break;
                }
            }
        }
        return approvedItem;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MyProfileActivity; any other host fails with
        // ClassCastException at attach time.
        profileActivity = (MyProfileActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    public void setPrimaryMedia(UserMedia item) {
        if (item == null) return;
        if (getActivity() == null || getActivity().isFinishing()) return;

        // The server request comes from buildMediaRequest, and the subscription is tied to
        // ON_DESTROY so callbacks do not run after the fragment is destroyed.
        Single.fromCallable(() -> item)
                .flatMapCompletable(mediaItem -> buildMediaRequest(mediaItem))
                .as(com.uber.autodispose.AutoDispose.autoDisposable(com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> onPrimaryMediaSet(item), throwable -> onPrimaryMediaError(throwable));
    }

    public void toggleSelectMode() {
        // Flips between SELECT and NORMAL based on the adapter's current mode.
        setSelectMode(adapter.getSelectionMode() != MediaAdapter.SelectionMode.SELECT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetAfterAddMediaEvent event) {
        runWithActivity(this::reloadAfterAddMedia);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Runs the permission handling through runWithActivity so it has an activity to show a
            // dialog on if permission was refused.
            runWithActivity(activity -> handlePermissionResult(grantResults, activity));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void deleteSelectedFromClick(View v) {
        runWithActivity(activity -> deleteSelectedItems(activity));
    }

    /**
     * Chooses the repository call by the item's concrete type: photos go to makePhotoPrimary and
     * videos to makeVideoPrimary, both using the item's id.
     */
    private CompletableSource buildMediaRequest(UserMedia item) throws Exception {
        Base base = new Base(getContext());
        if (item instanceof UserPhoto) {
            return TwineRepository.getInstance().makePhotoPrimary(item.getId(), base);
        }
        if (item instanceof UserVideo) {
            return TwineRepository.getInstance().makeVideoPrimary(item.getId(), base);
        }
        return null;
    }

    /**
     * Applies the server change locally: the new primary id is set and the other kind is cleared
     * to 0, because only one primary item is kept. The list is then rebuilt so the new primary
     * moves to the front.
     */
    private void onPrimaryMediaSet(UserMedia item) throws Exception {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) return;
        if (item instanceof UserPhoto) {
            user.setPrimaryPhotoId(item.getId());
            user.setPrimaryVideoId(0);
        } else if (item instanceof UserVideo) {
            user.setPrimaryVideoId(item.getId());
            user.setPrimaryPhotoId(0);
        }
        mediaList = loadUserMediaList();
        adapter.setMediaItems(mediaList);
        scheduleItemRefresh(0);
        updateEmptyState();
        UserFeedManager.getInstance().triggerRefresh();
    }

    private void onPrimaryMediaError(Throwable throwable) throws Exception {
        runWithActivity(activity -> {
            // Only a MyProfileActivity host that is still running has its progress indicator
            // hidden; the error itself is not shown.
            if (!activity.isFinishing() && activity instanceof MyProfileActivity) {
                ((MyProfileActivity) activity).hideProgress();
            }
        });
    }

    private void openAppSettings(View v) {
        CommonUtils.openAppSettings(getActivity());
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * SELECT mode hides the gallery, Facebook and camera buttons and shows only delete; NORMAL
     * mode does the reverse.
     */
    private void setSelectMode(boolean enable) {
        adapter.setSelectionMode(enable ? MediaAdapter.SelectionMode.SELECT : MediaAdapter.SelectionMode.NORMAL);
        profileActivity.setSelectTitle(enable);
        if (adapter.getSelectionMode() == MediaAdapter.SelectionMode.SELECT) {
            binding.btnGallery.setVisibility(View.INVISIBLE);
            binding.btnFacebook.setVisibility(View.INVISIBLE);
            binding.buttonOne.setVisibility(View.INVISIBLE);
            binding.btnDelete.setVisibility(View.VISIBLE);
        } else {
            binding.btnGallery.setVisibility(View.VISIBLE);
            // This always makes the Facebook button visible, even when createContentView hid it
            // because Facebook is disabled.
            binding.btnFacebook.setVisibility(View.VISIBLE);
            binding.buttonOne.setVisibility(View.VISIBLE);
            binding.btnDelete.setVisibility(View.INVISIBLE);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void handlePermissionResult(int[] grantResults, FragmentActivity activity) {
        if (PermissionUtil.allGranted(grantResults)) {
            if (mediaUri != null) {
                startActivityForResult(CameraActivity.newIntent(getActivity(), mediaUri), 1002);
            }
        } else {
            // On refusal a dialog offers the app settings screen; the second listener only closes
            // the dialog.
            DialogUtils.showConfirmDialog(activity, "", getString(R.string.tw_recommend_user_allow_permissions), this::openAppSettings, v -> {});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        runWithActivity(this::refreshAfterUserReload);
    }

    private final View.OnClickListener clickListener = new SafeClickListener(300L) {
        @Override
        public void onViewClicked(View v) {
            if (v == binding.buttonOne) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // While isInboxInitialized is true, a waiting message is shown instead of
                    // opening the camera.
                    if (((TwineApplication) getActivity().getApplication()).isInboxInitialized()) {
                        DialogUtils.showOptionDialog(getActivity(), "", getString(R.string.tw_setting_upload_waiting_message), null);
                    } else {
                        // The request code and target fragment are set before openCamera so the
                        // camera result is delivered to this fragment's onActivityResult under
                        // 1002.
                        profileActivity.setCameraRequestCode(1002);
                        profileActivity.setTargetFragment(ProfileMediaFragment.this);
                        profileActivity.openCamera(false);
                    }
                }
            } else if (v == binding.btnDelete) {
                confirmDeleteSelected();
            } else if (v == binding.btnFacebook) {
                startActivityForResult(new Intent(getActivity(), FacebookAlbumActivity.class), 1003);
            } else if (v == binding.btnGallery) {
                startActivityForResult(new Intent(getActivity(), GalleryActivity.class), 1002);
            }
        }
    };

    /**
     * Deletes every selected item, then rebuilds the list and promotes a new primary if a primary
     * item was among them.
     */
    private void deleteSelectedItems(FragmentActivity activity) {
        if (activity.isFinishing()) return;
        User user = UserSession.getInstance().getCurrentUser();
        ArrayList<Integer> selectedItems = adapter.getSelectedPositions();
        if (user == null || CommonUtils.isNullOrEmpty(selectedItems)) {
            return;
        }
        boolean shouldReloadVideo = false;
        ArrayList<UserMedia> deletes = new ArrayList<>();
        // Items are collected before any removal because removing by position would shift later
        // positions. Example: with 3 items and positions [0, 2], removing index 0 first would
        // leave index 2 out of range.
        for (int i = 0; i < selectedItems.size(); i++) {
            int position = selectedItems.get(i);
            // Positions outside the current list are skipped, so stale selections are ignored
            // rather than throwing.
            if (position >= 0 && position < mediaList.size()) {
                deletes.add(mediaList.get(position));
            }
        }

        for (UserMedia item : deletes) {
            // Removal from mediaList and the user's lists uses object equality; mediaList is
            // rebuilt from the user right after, so the user's lists are what decide the result.
            mediaList.remove(item);
            if (item instanceof UserVideo) {
                deleteMediaRemote(item);
                if (item.getId() == user.getPrimaryVideoId()) {
                    shouldReloadVideo = true;
                }
                user.getVideos().remove(item);

            } else if (item instanceof UserPhoto) {
                deleteMediaRemote(item);
                if (item.getId() == user.getPrimaryPhotoId()) {
                    shouldReloadVideo = true;
                }
                user.getPhotos().remove(item);
            }
        }
        mediaList = loadUserMediaList();
        adapter.setMediaItems(mediaList);
        updateEmptyState();
        UserFeedManager.getInstance().triggerRefresh();
        if (isMediaListEmpty()) {
            setSelectMode(false);
        }
        // Same promotion as in deleteMedia: both primary ids are reset to 0 and saved before the
        // first approved remaining item is requested as primary.
        if (shouldReloadVideo) {
            user.setPrimaryPhotoId(0);
            user.setPrimaryVideoId(0);
            UserSession.getInstance().saveUser(user);
            UserMedia approvedItem = findApprovedMedia();
            setPrimaryMedia(approvedItem);
        }
    }

    protected static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
            // Each cell gets the same offset on all four sides, so adjacent cells are separated by
            // twice the spacing. Example: spacing 8 px gives 16 px between cells and 8 px at the
            // grid edges.
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    private void refreshItemOnUi(int position, FragmentActivity activity) {
        // Skipped when the list is empty, so position 0 is never notified on an empty adapter.
        if (!CommonUtils.isNullOrEmpty(mediaList)) {
            adapter.notifyItemChanged(position);
        }
    }

    private void scheduleItemRefresh(int position) {
        runWithActivity(activity -> refreshItemOnUi(position, activity));
    }

    /**
     * Rebuilds the list after new media is added and redraws the first item that has a non-empty
     * local URL; the loop stops at the first match.
     */
    private void reloadMediaList() {
        mediaList = loadUserMediaList();
        adapter.setMediaItems(mediaList);
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).getLocalUrl() != null && !TextUtils.isEmpty(mediaList.get(i).getLocalUrl())) {
                scheduleItemRefresh(i);
                break;
            }
        }
        updateEmptyState();
    }

    /**
     * Removes only the first item with a matching id; if none matches, the list is left unchanged.
     */
    private void removeMediaById(List<? extends UserMedia> items, int mediaId) {
        int removeIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == mediaId) {
                removeIndex = i;
                break;
            }
        }
        if (removeIndex != -1) {
            items.remove(removeIndex);
        }
    }

    /**
     * Used after the user is reloaded: besides rebuilding, it picks a primary item when the user
     * has none.
     */
    private void loadAndRefreshMedia() {
        mediaList = loadUserMediaList();
        adapter.setMediaItems(mediaList);
        scheduleItemRefresh(0);
        setPrimaryMediaIfMissing();
        updateEmptyState();
    }

    private void setPrimaryMediaIfMissing() {
        User user = UserSession.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // A primary is requested only when both ids are 0; findApprovedMedia may return null, and
        // setPrimaryMedia then does nothing.
        if (user.getPrimaryPhotoId() == 0 && user.getPrimaryVideoId() == 0) {
            setPrimaryMedia(findApprovedMedia());
        }
    }

    private void reloadAfterAddMedia(FragmentActivity activity) {
        reloadMediaList();
    }

    private void refreshAfterUserReload(FragmentActivity activity) {
        loadAndRefreshMedia();
    }
}
