/*
 * Callback contract for call lifecycle events. Implementers receive the CallSession along with a
 * local or remote SurfaceView at the preview, outgoing, connecting, connected and remote-join
 * stages, and then get disconnect, end, other and error notices. The first-packet callback
 * differs: it carries no session, only the media type and, for video, the remote view.
 */
package com.valsalio.global.voip.api;

import android.view.SurfaceView;

import com.valsalio.global.voip.BlackCubeError;

public interface CallListener {

    //get local view
    void onLocalPreview(CallSession s, SurfaceView localView);

    //呼叫者使用
    void onCallOutgoing(CallSession s, SurfaceView localView);

    //被呼叫者使用
    void onCallConnecting(CallSession s, SurfaceView localView);

    ///DISCONNECT
    void onCallDisconnected(CallSession s);

    void onCallEnded(CallSession s);

    void onCallOther(CallSession s);

    void onCallEndedOther(CallSession s);

    void onError(CallSession s, BlackCubeError error);

    //remote
    void onCallConnected(CallSession s, SurfaceView remoteView);

    //remote
    void onRemoteJoined(CallSession s, SurfaceView remoteView);

    void onCallChangedVoice(CallSession s);

    /**
     * 远端首次发包
     *
     * @param mediaType 媒体数据类型
     * @param surfaceView 仅在视频情况下可获取视频流的远端视图
     */
    void onCallFirstPacketReceived(RTCConfig.MediaType mediaType, SurfaceView surfaceView);
}
