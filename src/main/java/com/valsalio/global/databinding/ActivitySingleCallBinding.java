/*
 * Binds the activity_single_call layout, rooted in a ConstraintLayout, to forty typed view fields.
 * These cover buttons and their text labels, ConstraintLayout groups and guidelines, images, a
 * FrameLayout container and a timer widget. The inflate overloads create the tree and pass its
 * root to bind. bind searches for each view by id in alphabetical order of id name and constructs
 * the binding only after all forty are found. The first absent id ends the search with a
 * NullPointerException carrying that id's resource name. Fields are final and public, so callers
 * read the views straight off the binding.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TimerVideo;

/**
 * Holds references only. After construction it does no further lookups, and getRoot returns the
 * same ConstraintLayout that bind received.
 */
public final class ActivitySingleCallBinding implements ViewBinding {
    /**
     * bind casts the passed view to ConstraintLayout only after all child lookups succeed. A wrong
     * root type therefore surfaces as ClassCastException rather than as the missing-view message.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Ten MaterialButton fields follow, grouped by the id prefixes accepting, call and connected.
     * Each has a TextView field further down with the same suffix, such as tvAcceptingAnswer for
     * btnAcceptingAnswer.
     */
    @NonNull
    public final MaterialButton btnAcceptingAnswer;

    @NonNull
    public final MaterialButton btnAcceptingReject;

    @NonNull
    public final MaterialButton btnAcceptingVoice;

    @NonNull
    public final MaterialButton btnCallCancel;

    @NonNull
    public final MaterialButton btnCallVoice;

    @NonNull
    public final MaterialButton btnConnectedCamera;

    @NonNull
    public final MaterialButton btnConnectedEnd;

    @NonNull
    public final MaterialButton btnConnectedMute;

    @NonNull
    public final MaterialButton btnConnectedSpeaker;

    @NonNull
    public final MaterialButton btnConnectedVoice;

    /**
     * The one button typed as AppCompatImageButton rather than MaterialButton. If the layout used
     * another class under btn_window_zoom, the typed assignment in bind would throw.
     */
    @NonNull
    public final AppCompatImageButton btnWindowZoom;

    /**
     * Eight androidx Group helpers. A Group sets the visibility of the views it references, so
     * showing or hiding one changes several views at once. It does not lay out children itself.
     */
    @NonNull
    public final Group groupAcceptingView;

    @NonNull
    public final Group groupAcceptingVoice;

    @NonNull
    public final Group groupCallView;

    @NonNull
    public final Group groupCallVoice;

    @NonNull
    public final Group groupConnectedAudio;

    @NonNull
    public final Group groupConnectedEnd;

    @NonNull
    public final Group groupConnectedVideo;

    @NonNull
    public final Group groupUserState;

    /**
     * Three Guideline helpers. A Guideline is not drawn and only serves as a constraint anchor,
     * but bind still requires each one to be present.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Plain ImageView. The avatar below uses the Material ShapeableImageView subclass, so the two
     * image ids accept different classes.
     */
    @NonNull
    public final ImageView ivBlurBackground;

    @NonNull
    public final ShapeableImageView ivUserAvatar;

    /**
     * Bound as a FrameLayout, so callers can add child views to it through this field.
     */
    @NonNull
    public final FrameLayout publisherViewContainer;

    @NonNull
    public final TextView tvAcceptingAnswer;

    @NonNull
    public final TextView tvAcceptingReject;

    @NonNull
    public final TextView tvAcceptingVoice;

    @NonNull
    public final TextView tvCallCancel;

    @NonNull
    public final TextView tvCallVoice;

    @NonNull
    public final TextView tvConnectedCamera;

    @NonNull
    public final TextView tvConnectedEnd;

    @NonNull
    public final TextView tvConnectedMute;

    @NonNull
    public final TextView tvConnectedSpeaker;

    @NonNull
    public final TextView tvConnectedVoice;

    @NonNull
    public final TextView tvConnectionQuality;

    /**
     * Typed as the project widget TimerVideo rather than TextView. bind's typed assignment
     * requires the view under tv_times to be a TimerVideo or a subclass.
     */
    @NonNull
    public final TimerVideo tvTimes;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserState;

    /**
     * Typed as plain View, so any widget under id view satisfies bind. It is the last id looked
     * up.
     */
    @NonNull
    public final View view;

    /**
     * Takes the root plus forty views in the same order as the fields. Arguments are positional
     * and many share a type, so swapping two MaterialButton or TextView arguments compiles and
     * silently binds the wrong views.
     */
    public ActivitySingleCallBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAcceptingAnswer,
            @NonNull MaterialButton btnAcceptingReject, @NonNull MaterialButton btnAcceptingVoice,
            @NonNull MaterialButton btnCallCancel, @NonNull MaterialButton btnCallVoice,
            @NonNull MaterialButton btnConnectedCamera, @NonNull MaterialButton btnConnectedEnd,
            @NonNull MaterialButton btnConnectedMute, @NonNull MaterialButton btnConnectedSpeaker,
            @NonNull MaterialButton btnConnectedVoice, @NonNull AppCompatImageButton btnWindowZoom,
            @NonNull Group groupAcceptingView, @NonNull Group groupAcceptingVoice, @NonNull Group groupCallView,
            @NonNull Group groupCallVoice, @NonNull Group groupConnectedAudio, @NonNull Group groupConnectedEnd,
            @NonNull Group groupConnectedVideo, @NonNull Group groupUserState, @NonNull Guideline guideline,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart, @NonNull ImageView ivBlurBackground,
            @NonNull ShapeableImageView ivUserAvatar, @NonNull FrameLayout publisherViewContainer,
            @NonNull TextView tvAcceptingAnswer, @NonNull TextView tvAcceptingReject,
            @NonNull TextView tvAcceptingVoice, @NonNull TextView tvCallCancel, @NonNull TextView tvCallVoice,
            @NonNull TextView tvConnectedCamera, @NonNull TextView tvConnectedEnd, @NonNull TextView tvConnectedMute,
            @NonNull TextView tvConnectedSpeaker, @NonNull TextView tvConnectedVoice,
            @NonNull TextView tvConnectionQuality, @NonNull TimerVideo tvTimes, @NonNull TextView tvUserName,
            @NonNull TextView tvUserState, @NonNull View view) {
        // Assignments only; nothing is checked here. The non-null annotations are upheld by bind's
        // lookups, not by the constructor.
        this.rootView = rootView;
        this.btnAcceptingAnswer = btnAcceptingAnswer;
        this.btnAcceptingReject = btnAcceptingReject;
        this.btnAcceptingVoice = btnAcceptingVoice;
        this.btnCallCancel = btnCallCancel;
        this.btnCallVoice = btnCallVoice;
        this.btnConnectedCamera = btnConnectedCamera;
        this.btnConnectedEnd = btnConnectedEnd;
        this.btnConnectedMute = btnConnectedMute;
        this.btnConnectedSpeaker = btnConnectedSpeaker;
        this.btnConnectedVoice = btnConnectedVoice;
        this.btnWindowZoom = btnWindowZoom;
        this.groupAcceptingView = groupAcceptingView;
        this.groupAcceptingVoice = groupAcceptingVoice;
        this.groupCallView = groupCallView;
        this.groupCallVoice = groupCallVoice;
        this.groupConnectedAudio = groupConnectedAudio;
        this.groupConnectedEnd = groupConnectedEnd;
        this.groupConnectedVideo = groupConnectedVideo;
        this.groupUserState = groupUserState;
        this.guideline = guideline;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivBlurBackground = ivBlurBackground;
        this.ivUserAvatar = ivUserAvatar;
        this.publisherViewContainer = publisherViewContainer;
        this.tvAcceptingAnswer = tvAcceptingAnswer;
        this.tvAcceptingReject = tvAcceptingReject;
        this.tvAcceptingVoice = tvAcceptingVoice;
        this.tvCallCancel = tvCallCancel;
        this.tvCallVoice = tvCallVoice;
        this.tvConnectedCamera = tvConnectedCamera;
        this.tvConnectedEnd = tvConnectedEnd;
        this.tvConnectedMute = tvConnectedMute;
        this.tvConnectedSpeaker = tvConnectedSpeaker;
        this.tvConnectedVoice = tvConnectedVoice;
        this.tvConnectionQuality = tvConnectionQuality;
        this.tvTimes = tvTimes;
        this.tvUserName = tvUserName;
        this.tvUserState = tvUserState;
        this.view = view;
    }

    /**
     * Returns the ConstraintLayout root from bind. This is the view that can be set as an
     * activity's content or added to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySingleCallBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent. The root keeps default layout params until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySingleCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed to false so the inflater returns the layout root that bind needs.
        // parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_single_call, parent, false);
        // Attaching happens before bind. If a required view is missing, the root is already inside
        // parent when the exception is thrown. A null parent with attachToParent true throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingleCallBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Forty lookups run in alphabetical id order. The first null breaks to the throw, so a
        // layout missing both btn_call_cancel and tv_user_name reports only btn_call_cancel.
        missingId: {
            id = R.id.btn_accepting_answer;
            // findChildViewById is generic, so the assignment to MaterialButton carries a cast. A
            // view of another class under this id throws ClassCastException here instead of
            // breaking out.
            MaterialButton btnAcceptingAnswer = ViewBindings.findChildViewById(rootView, id);
            if (btnAcceptingAnswer == null) {
                break missingId;
            }

            id = R.id.btn_accepting_reject;
            MaterialButton btnAcceptingReject = ViewBindings.findChildViewById(rootView, id);
            if (btnAcceptingReject == null) {
                break missingId;
            }

            id = R.id.btn_accepting_voice;
            MaterialButton btnAcceptingVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnAcceptingVoice == null) {
                break missingId;
            }

            id = R.id.btn_call_cancel;
            MaterialButton btnCallCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCallCancel == null) {
                break missingId;
            }

            id = R.id.btn_call_voice;
            MaterialButton btnCallVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnCallVoice == null) {
                break missingId;
            }

            id = R.id.btn_connected_camera;
            MaterialButton btnConnectedCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectedCamera == null) {
                break missingId;
            }

            id = R.id.btn_connected_end;
            MaterialButton btnConnectedEnd = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectedEnd == null) {
                break missingId;
            }

            id = R.id.btn_connected_mute;
            MaterialButton btnConnectedMute = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectedMute == null) {
                break missingId;
            }

            id = R.id.btn_connected_speaker;
            MaterialButton btnConnectedSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectedSpeaker == null) {
                break missingId;
            }

            id = R.id.btn_connected_voice;
            MaterialButton btnConnectedVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnConnectedVoice == null) {
                break missingId;
            }

            id = R.id.btn_window_zoom;
            AppCompatImageButton btnWindowZoom = ViewBindings.findChildViewById(rootView, id);
            if (btnWindowZoom == null) {
                break missingId;
            }

            // Groups are found among the root's descendants like any other view, so each must be
            // declared in the layout as a view with its own id.
            id = R.id.group_accepting_view;
            Group groupAcceptingView = ViewBindings.findChildViewById(rootView, id);
            if (groupAcceptingView == null) {
                break missingId;
            }

            id = R.id.group_accepting_voice;
            Group groupAcceptingVoice = ViewBindings.findChildViewById(rootView, id);
            if (groupAcceptingVoice == null) {
                break missingId;
            }

            id = R.id.group_call_view;
            Group groupCallView = ViewBindings.findChildViewById(rootView, id);
            if (groupCallView == null) {
                break missingId;
            }

            id = R.id.group_call_voice;
            Group groupCallVoice = ViewBindings.findChildViewById(rootView, id);
            if (groupCallVoice == null) {
                break missingId;
            }

            id = R.id.group_connected_audio;
            Group groupConnectedAudio = ViewBindings.findChildViewById(rootView, id);
            if (groupConnectedAudio == null) {
                break missingId;
            }

            id = R.id.group_connected_end;
            Group groupConnectedEnd = ViewBindings.findChildViewById(rootView, id);
            if (groupConnectedEnd == null) {
                break missingId;
            }

            id = R.id.group_connected_video;
            Group groupConnectedVideo = ViewBindings.findChildViewById(rootView, id);
            if (groupConnectedVideo == null) {
                break missingId;
            }

            id = R.id.group_user_state;
            Group groupUserState = ViewBindings.findChildViewById(rootView, id);
            if (groupUserState == null) {
                break missingId;
            }

            // The ids guideline, guideline_end and guideline_start are looked up in that order,
            // because guideline sorts before its suffixed forms.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            // Image lookups: iv_blur_background is typed as ImageView and iv_user_avatar as
            // ShapeableImageView. A plain ImageView under the avatar id would fail the cast on
            // assignment.
            id = R.id.iv_blur_background;
            ImageView ivBlurBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBlurBackground == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            ShapeableImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            // Example: if this container is missing, the twenty-four earlier lookups succeed and
            // id is R.id.publisher_view_container. The fifteen later views are never searched.
            id = R.id.publisher_view_container;
            FrameLayout publisherViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (publisherViewContainer == null) {
                break missingId;
            }

            id = R.id.tv_accepting_answer;
            TextView tvAcceptingAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAcceptingAnswer == null) {
                break missingId;
            }

            id = R.id.tv_accepting_reject;
            TextView tvAcceptingReject = ViewBindings.findChildViewById(rootView, id);
            if (tvAcceptingReject == null) {
                break missingId;
            }

            id = R.id.tv_accepting_voice;
            TextView tvAcceptingVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvAcceptingVoice == null) {
                break missingId;
            }

            id = R.id.tv_call_cancel;
            TextView tvCallCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCallCancel == null) {
                break missingId;
            }

            id = R.id.tv_call_voice;
            TextView tvCallVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvCallVoice == null) {
                break missingId;
            }

            id = R.id.tv_connected_camera;
            TextView tvConnectedCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedCamera == null) {
                break missingId;
            }

            id = R.id.tv_connected_end;
            TextView tvConnectedEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedEnd == null) {
                break missingId;
            }

            id = R.id.tv_connected_mute;
            TextView tvConnectedMute = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedMute == null) {
                break missingId;
            }

            id = R.id.tv_connected_speaker;
            TextView tvConnectedSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedSpeaker == null) {
                break missingId;
            }

            id = R.id.tv_connected_voice;
            TextView tvConnectedVoice = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectedVoice == null) {
                break missingId;
            }

            id = R.id.tv_connection_quality;
            TextView tvConnectionQuality = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectionQuality == null) {
                break missingId;
            }

            id = R.id.tv_times;
            TimerVideo tvTimes = ViewBindings.findChildViewById(rootView, id);
            if (tvTimes == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_user_state;
            TextView tvUserState = ViewBindings.findChildViewById(rootView, id);
            if (tvUserState == null) {
                break missingId;
            }

            // Last lookup. A null here means every other view was found, so the message names view
            // alone.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Reached only after all forty lookups succeed. The argument order must match the
            // constructor's parameter order exactly, which is also the field order.
            return new ActivitySingleCallBinding((ConstraintLayout) rootView, btnAcceptingAnswer, btnAcceptingReject,
                    btnAcceptingVoice, btnCallCancel, btnCallVoice, btnConnectedCamera, btnConnectedEnd,
                    btnConnectedMute, btnConnectedSpeaker, btnConnectedVoice, btnWindowZoom, groupAcceptingView,
                    groupAcceptingVoice, groupCallView, groupCallVoice, groupConnectedAudio, groupConnectedEnd,
                    groupConnectedVideo, groupUserState, guideline, guidelineEnd, guidelineStart, ivBlurBackground,
                    ivUserAvatar, publisherViewContainer, tvAcceptingAnswer, tvAcceptingReject, tvAcceptingVoice,
                    tvCallCancel, tvCallVoice, tvConnectedCamera, tvConnectedEnd, tvConnectedMute, tvConnectedSpeaker,
                    tvConnectedVoice, tvConnectionQuality, tvTimes, tvUserName, tvUserState, view);
        }
        // getResourceName maps the saved int id to a package:type/entry string, so the message
        // shows the id's name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, matching the null result that triggered the break.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
