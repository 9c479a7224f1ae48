/*
 * Keeps picked media items plus a display copy for a grid. data holds only real items; displayData
 * is rebuilt from data after each add or remove, with a plus tile appended while more items of the
 * current kind fit. Caps are nine images, one video and one voice, and in exclusive mode the first
 * item's kind decides what later adds accept. Both lists are returned live, not copied.
 */
package com.valsalio.global.model.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SudokuPicBeanSource {
    /**
     * 不超过9张图片，以及一个加号
     */
    private final List<SudokuPicBean> displayData = new ArrayList<>();

    final int maxImage = 9;
    final int maxVideo = 1;

    /***
     * 语音只有一个
     */
    final int maxVoice = 1;
    private final List<SudokuPicBean> data = new ArrayList<>();
    /**
     * 是否只是图片，视频，语音不能混合获取
     */
    private boolean mediaTypeExclusive = true;

    public boolean isMediaTypeExclusive() {
        return mediaTypeExclusive;
    }

    public void initMediaTypeExclusive(boolean mediaTypeExclusive) {
        this.mediaTypeExclusive = mediaTypeExclusive;
    }

    /**
     * 剩余可添加的图片
     */
    public int maxImageAddable() {
        // Clamped at zero so a list already at or over the cap reports no room rather than a
        // negative count.
        int s = maxImage - getImageCount();
        if (s <= 0) {
            return 0;
        }
        return s;
    }

    public int maxVideoAddable() {
        int s = maxVideo - getVideoCount();
        if (s <= 0) {
            return 0;
        }
        return s;
    }

    public int maxVoiceAddable() {
        int s = maxVoice - getVoiceCount();
        if (s <= 0) {
            return 0;
        }
        return s;
    }

    public boolean hasImage() {
        return getImageCount() != 0;
    }

    public boolean hasVoice() {
        return getVoiceCount() != 0;
    }

    public boolean hasVideo() {
        return getVideoCount() != 0;
    }

    public int getImageCount() {
        int s = 0;
        for (SudokuPicBean bean : data) {
            if (bean.isImage()) {
                s++;
            }
        }
        return s;
    }

    public int getVoiceCount() {
        int s = 0;
        for (SudokuPicBean bean : data) {
            if (bean.isVoice()) {
                s++;
            }
        }
        return s;
    }

    public int getVideoCount() {
        int s = 0;
        for (SudokuPicBean bean : data) {
            if (bean.isVideo()) {
                s++;
            }
        }
        return s;
    }

    /**
     * With data empty the bean is added if its kind has room; a first image gets a plus tile, but
     * a first video or voice gets none because maxVideoAddable() is 1 before the add and 1 > 1 is
     * false. Once images are held, only images are accepted, and the add that reaches nine drops
     * the plus: with eight images, s becomes 9 and addBean gets false.
     */
    public void addSudokuPicBean(SudokuPicBean bean) {
        if (mediaTypeExclusive) {
            if (data.isEmpty()) {
                if (bean.isImage() && maxImageAddable() > 0) {
                    addBean(bean, true);
                }
                if (bean.isVideo() && maxVideoAddable() > 0) {
                    addBean(bean, maxVideoAddable() > 1);
                }
                if (bean.isVoice() && maxVoiceAddable() > 0) {
                    addBean(bean, maxVoiceAddable() > 1);
                }
            } else {
                if (hasImage()) {
                    if (bean.isImage()) {
                        int s = getImageCount() + 1;
                        addBean(bean, s >= maxImage ? false : true);
                    }
                    return;
                }
                if (hasVideo()) {
                    if (bean.isVideo()) {
                        int s = getVideoCount() + 1;
                        addBean(bean, s >= maxVideo ? false : true);
                    }
                }
                if (hasVoice()) {
                    if (bean.isVoice()) {
                        int s = getVoiceCount() + 1;
                        addBean(bean, s >= maxVoice ? false : true);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds displayData from scratch so it holds at most one plus tile, placed last.
     */
    private void addBean(SudokuPicBean bean, boolean isSpacePlus) {
        data.add(bean);
        displayData.clear();
        displayData.addAll(data);
        if (isSpacePlus) {
            displayData.add(SudokuPicBean.createPlus());
        }
    }

    /**
     * Leaves out the plus tile once data is empty, so an empty grid shows nothing even when
     * isSpacePlus is true.
     */
    private void removeBean(SudokuPicBean bean, boolean isSpacePlus) {
        data.remove(bean);
        displayData.clear();
        displayData.addAll(data);
        if (isSpacePlus && !data.isEmpty()) {
            displayData.add(SudokuPicBean.createPlus());
        }
    }

    public List<SudokuPicBean> getDisplayData() {
        return displayData;
    }

    /**
     * 只获取真实数据，去除加号
     */
    public List<SudokuPicBean> getData() {
        return data;
    }

    public boolean isDataEmpty() {
        return data.isEmpty();
    }

    public void removeDisplayData(int position) {
        // position indexes data, which matches the display index for real tiles since the plus
        // tile is last; passing the plus tile's index equals data.size(), and List.get throws
        // IndexOutOfBoundsException.
        romveSudokuPicBean(data.get(position));
    }

    /**
     * Removes only the first item whose url equals the argument; an empty or null url, or no
     * match, leaves both lists unchanged.
     */
    public void removeDisplayData(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SudokuPicBean removeBean = null;
        Iterator<SudokuPicBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            SudokuPicBean bean = iterator.next();
            if (url.equals(bean.getUrl())) {
                removeBean = bean;
                break;
            }
        }
        if (removeBean != null) {
            romveSudokuPicBean(removeBean);
        }
    }

    /**
     * Checks images first, then video, removing the bean only when it is of the kind held; e.g.
     * removing one of nine images gives s = 8 < 9, so the plus returns, while removing the single
     * video empties data and no plus is shown.
     */
    public void romveSudokuPicBean(SudokuPicBean bean) {
        if (mediaTypeExclusive) {
            if (hasImage()) {
                if (bean.isImage()) {
                    int s = getImageCount() - 1;
                    removeBean(bean, s < maxImage ? true : false);
                }
            } else if (hasVideo()) {
                if (bean.isVideo()) {
                    int s = getVideoCount() - 1;
                    removeBean(bean, s < maxVideo ? true : false);
                }
            }
        }
    }

    public void clear() {
        displayData.clear();
        data.clear();
    }
}
