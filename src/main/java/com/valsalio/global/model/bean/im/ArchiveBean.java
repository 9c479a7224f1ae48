/*
 * Pairs a list of channel ids with one messageArchive flag.
 */
package com.valsalio.global.model.bean.im;

import java.util.List;

public class ArchiveBean {
    public List<String> channelIds;
    public boolean messageArchive;
}
