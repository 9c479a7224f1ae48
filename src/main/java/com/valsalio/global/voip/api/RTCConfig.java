/*
 * Media settings for a call, produced only through its Builder: media type, capture size, frame
 * rate, bitrate range and ICE servers. The builder keeps a resolution preset string. The private
 * constructor splits that string on underscores into width, height, fps and the default minimum
 * and maximum bitrates, and explicit builder bitrates override the preset values. getDefaultConfig
 * gives video at the default preset with one built-in ICE server.
 */
package com.valsalio.global.voip.api;

import com.valsalio.global.voip.engine.IceManager;
import com.valsalio.global.voip.engine.IceServer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public final class RTCConfig {

    private MediaType mediaType;
    private int minVideoBitrate;
    private int maxVideoBitrate;
    private int fps;
    private int[] resolution = new int[2];
    private List<IceServer> iceServerList;

    public static Builder builder() {
        return new Builder();
    }

    public static RTCConfig getDefaultConfig() {
        return builder().mediaType(MediaType.VIDEO).build();
    }

    public int getFps() {
        return fps;
    }

    public List<IceServer> getIceServerList() {
        return iceServerList;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    /**
     * Returns the internal two-element array {width, height} itself, so writes to it also change
     * getVideoWidth and getVideoHeight.
     */
    public int[] getResolution() {
        return resolution;
    }

    public int getVideoHeight() {
        return resolution[1];
    }

    public int getVideoWidth() {
        return resolution[0];
    }

    /**
     * Parses the preset into five numbers. For example, "640_480_25_200_900" with the builder
     * bitrates left at 0 gives 640x480 at 25 fps, min 200 and max 900; adding
     * maxVideoBitrate(1500) keeps min 200 but sets max to 1500. A preset with fewer than five
     * parts throws ArrayIndexOutOfBoundsException, a non-numeric part throws
     * NumberFormatException, and a null preset throws NullPointerException.
     */
    private RTCConfig(Builder builder) {
        this.mediaType = builder.mediaType;
        String[] split = builder.videoResolution.split("_");
        resolution[0] = Integer.parseInt(split[0]);
        resolution[1] = Integer.parseInt(split[1]);
        fps = Integer.parseInt(split[2]);
        // Zero or negative means unset, so the preset's value is used instead.
        minVideoBitrate = builder.minVideoBitrate <= 0 ? Integer.parseInt(split[3]) : builder.minVideoBitrate;
        maxVideoBitrate = builder.maxVideoBitrate <= 0 ? Integer.parseInt(split[4]) : builder.maxVideoBitrate;
        iceServerList = builder.iceServerList;
    }

    public enum MediaType {
        VIDEO, AUDIO
    }

    public static final class Builder {

        /**
         * Stays null unless mediaType() is called; getDefaultConfig sets VIDEO.
         */
        private MediaType mediaType;
        private int minVideoBitrate;
        private int maxVideoBitrate;
        private String videoResolution = Resolution.RESOLUTION_DEFAULT;
        /**
         * Each builder gets its own list, seeded with the first of IceManager's default servers.
         * ice() replaces this list rather than adding to it.
         */
        private List<IceServer> iceServerList = new ArrayList<IceServer>() {
            {
                add(IceManager.defaultServers.get(0));
            }
        };

        public RTCConfig build() {
            return new RTCConfig(this);
        }

        /**
         * The list is kept by reference, so later changes the caller makes to it show in the built
         * config.
         */
        public Builder ice(@NonNull List<IceServer> iceServerList) {
            this.iceServerList = iceServerList;
            return this;
        }

        public Builder maxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder minVideoBitrate(int minVideoBitrate) {
            this.minVideoBitrate = minVideoBitrate;
            return this;
        }

        /**
         * Expects a Resolution preset in width_height_fps_minBitrate_maxBitrate form. It is only
         * parsed, and can only fail, at build().
         */
        public Builder resolution(@Resolution.ResolutionValue String videoResolution) {
            this.videoResolution = videoResolution;
            return this;
        }
    }

    // Format: width_height_fps_minBitrate_maxBitrate
    public static final class Resolution {
        public static final String RESOLUTION_DEFAULT = "640_480_25_200_900";

        public static final String RESOLUTION_176_144 = "176_144_18_80_150";
        public static final String RESOLUTION_240_240 = "240_240_18_120_280";
        public static final String RESOLUTION_256_144 = "256_144_18_120_240";

        public static final String RESOLUTION_320_192 = "320_192_18_120_280";
        public static final String RESOLUTION_320_240 = "320_240_18_120_400";

        public static final String RESOLUTION_480_360 = "480_360_18_150_650";
        public static final String RESOLUTION_480_480 = "480_480_18_180_800";
        public static final String RESOLUTION_640_360 = "640_360_18_180_800";
        public static final String RESOLUTION_640_480 = "640_480_25_200_900";
        public static final String RESOLUTION_720_480 = "720_480_18_200_1000";
        public static final String RESOLUTION_1280_720 = "1280_720_15_250_2200";
        public static final String RESOLUTION_1920_1080 = "1920_1080_15_400_4000";

        /**
         * Source-only marker for String parameters meant to hold a Resolution preset; nothing
         * checks it at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ResolutionValue {
        }
    }
}
