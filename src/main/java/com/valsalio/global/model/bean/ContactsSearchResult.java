/*
 * Matches one contact against a search keyword and keeps the highlighted result for display.
 * matchResult copies the avatar, user id and send time from a ContactsInfo. It then tries the
 * remark name, its pinyin, the nickname, its pinyin, the BC id, the phone and the group id, in
 * that order, and stops at the first hit. The hit fills mainInfo, or fills minorInfo with a match
 * code when the row should still show the contact's name. matchText does a case-sensitive
 * substring search, and matchTextSpell uses matchPY to map a pinyin key back to character
 * positions. Every LightText span ends one past its last character.
 */
package com.valsalio.global.model.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.valsalio.framework.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchResult implements ComprehensiveSearchResultBean {

    /**
     * 联系人搜索结果项的实现。
     * 注意：这个实现只能匹配一种条件，
     * 例如匹配到了用户备注，就不再匹配其他
     */

    /*
     * 联系人需要检索的条件:
     * <li>备注名
     * <li>昵称
     * <li>bcid
     * <li>电话号码
     * <li>群id
     */
    public static final int REMARK_NAME = 1;
    public static final int NICK_NAME = 2;
    public static final int BCID = 3;
    public static final int PHONE_NUMBER = 4;

    // 拼音匹配
    public static final int REMARK_NAME_PY = 11;
    public static final int NICK_NAME_PY = 22;

    private String avatarUrl;
    private String targetUserId;
    private String keyword;
    /**
     * Defaults to CONTACTS; setComprehensiveSearchType can change it.
     */
    private int comprehensiveSearchType = ComprehensiveSearchType.CONTACTS;
    /***用于排序*/
    private long sendAtLong;//发送时间

    // 用来显示搜索结果,，例如：联系人名称，群名称等
    private LightText mainInfo;

    // 用来标注搜索结果，例如在名称下面显示匹配到的昵称
    private LightText minorInfo;

    /**
     * 当minorInfo有值时,minorInfoMatchType用来标注该项搜索出来的数据实际匹配的是什么
     * <li>{@link #NICK_NAME}
     * <li>{@link #NICK_NAME_PY}
     * <li>{@link #BCID}
     * <li>{@link #PHONE_NUMBER}
     */
    private int minorInfoMatchType = -1;

    /***matchPY 匹配结果
     * 先按每个字的拼音首字母匹配，
     * 再按全拼匹配
     * <p>
     * 返回：Pair<Integer, Integer> 拼写首尾在源字符串中的位置,包含尾巴;
     * null if match failed；
     */
    public static Pair<Integer, Integer> matchPY(String spellKey, String source) {
        // Stays null when neither the initials pass nor the full-spelling pass matches. It is also
        // null when any exception is thrown, for example on a null source or key, because the
        // catch only prints the trace.
        Pair<Integer, Integer> pyIndexPair = null;
        try {
            StringBuilder spell = new StringBuilder(); //zhongguo
            StringBuilder spellHead = new StringBuilder();//zg
            int sourceLen = source.length();
            // One entry per UTF-16 char, so a character made of a surrogate pair becomes two
            // entries.
            String[] contents = new String[sourceLen];

            for (int i = 0; i < source.length(); i++) {
                String name = String.valueOf(source.charAt(i)); //  中，国
                contents[i] = name;
            }

            //每个字的拼音在spell中的起止位置
            List<Pair<Integer, Integer>> lefts = new ArrayList<Pair<Integer, Integer>>();
            //  拼音对应的字在source中的位置，没有拼音的字跳过
            int[] charsIndex = new int[sourceLen];
            // Counts the characters that produced a spelling. charsIndex[k] holds the source
            // position of the k-th such character, so positions found in spell or spellHead map
            // back to source positions.
            int index = 0;

            for (int i = 0; i < sourceLen; i++) {
                String name = contents[i];
                // A blank conversion result is skipped. That character then adds nothing to spell
                // or spellHead and can never be part of a highlight.
                name = PinyinUtils.stringToStringUtil(name);
                // Trim 去处两边空格
                if (name.trim().length() <= 0) {
                    continue;
                }

                // Records the [start, end) range of this character's spelling inside spell; the
                // full-spelling pass uses it.
                lefts.add(new Pair<Integer, Integer>(spell.length(), spell.length() + name.length()));
                spell.append(name);  //zhongguo
                spellHead.append(name.charAt(0)); //zg

                charsIndex[index++] = i;
            }
            //verify spell first
            int indexOfHead = spellHead.toString().indexOf(spellKey);
            // Inclusive end index: a key of length 1 gives rear equal to start.
            int indexOfIndexRear = indexOfHead + spellKey.length() - 1;

            Pair<Integer, Integer> headPair = null;
            // indexOfHead >-1表示搜索条件部分或则全部包含在搜索目标的首字母内
            if (indexOfHead > -1) {
                // Each converted character adds exactly one initial, so positions in spellHead
                // index charsIndex directly.
                headPair = new Pair<Integer, Integer>(charsIndex[indexOfHead], charsIndex[indexOfIndexRear]);
            }
            pyIndexPair = headPair;
            if (pyIndexPair != null) {
                return pyIndexPair;
            }

            //then full pinyin
            int indexOfPY = spell.toString().indexOf(spellKey);
            int indexOfPYRear = indexOfPY + spellKey.length() - 1;

            if (indexOfPY > -1) {
                int startPY = -1;
                int endPY = -1;
                for (int i = 0; i < lefts.size(); i++) {
                    Pair<Integer, Integer> p = lefts.get(i);
                    if (indexOfPY >= p.first && indexOfPY < p.second) {
                        startPY = i;
                    }
                    if (indexOfPYRear >= p.first && indexOfPYRear < p.second) {
                        endPY = i;
                    }
                }

                // spell is exactly the concatenation of the ranges in lefts, so any index inside
                // the match falls in one range and neither startPY nor endPY is still -1 here.
                Pair<Integer, Integer> closetPair = new Pair<Integer, Integer>(charsIndex[startPY], charsIndex[endPY]);
                pyIndexPair = closetPair;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pyIndexPair;
    }

    /**
     * 匹配结果
     *
     * @param text
     * @param keyWord
     * @return LightText
     */
    private LightText matchText(String text, String keyWord) {


        LightText type = null;
        if (TextUtils.isEmpty(keyWord)) {
            return null;
        }
        int start = keyWord.indexOf(text);
        if (start > -1) {
            type = new LightText(keyWord, start, start + text.length());
        }
        return type;

    }

    /**
     * Same argument roles as matchText, but the match is done on pinyin through matchPY.
     */
    private LightText matchTextSpell(String text, String keyWord) {

        if (TextUtils.isEmpty(keyWord)) {
            return null;
        }
        LightText type = null;
        Pair<Integer, Integer> pinPair = matchPY(text, keyWord);
        if (pinPair != null) {
            // matchPY returns an inclusive end, so adding 1 gives the exclusive end that LightText
            // receives elsewhere.
            type = new LightText(keyWord, pinPair.first, pinPair.second + 1);
        }
        return type;
    }

    @Override
    public int getComprehensiveSearchItemType() {
        // 0 is ComprehensiveSearchItemType.CONTACTS.
        return 0;
    }


    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getChatChanelId() {
        // A contact result has no chat or channel, so an empty string is returned rather than
        // null.
        return "";
    }

    @Override
    public int getComprehensiveSearchType() {
        return comprehensiveSearchType;
    }

    @Override
    public String getKeyWord() {
        return keyword;
    }

    @Override
    public LightText getMainInfo() {
        return mainInfo;
    }

    @Override
    public LightText getMinorInfo() {
        return minorInfo;
    }

    @Override
    public int getRelativeRecordCount() {
        return 0;
    }

    /**
     * 获取minorInfo对应的数据类型
     *
     * @return {@link #minorInfoMatchType}
     */
    public int getMinorInfoMatchType() {
        return minorInfoMatchType;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    @Override
    public String getTargetUserId() {
        return targetUserId;
    }

    /**
     * Returns true on the first field that matches, in the numbered order, so a keyword found in
     * both the remark name and the phone reports only the remark name. keyword, avatarUrl,
     * targetUserId and sendAtLong are overwritten before any test. On false, mainInfo and
     * minorInfo keep whatever an earlier call set. minorInfoMatchType is set only in the
     * nickname-with-remark, BC id and phone branches and is never reset, so a reused instance can
     * carry an old value.
     */
    public boolean matchResult(String keyword, ContactsInfo contactsInfo) {
        //结果先赋值
        this.keyword = keyword;
        avatarUrl = contactsInfo.avatarUrl;
        targetUserId = contactsInfo.targetUserId;
        sendAtLong = contactsInfo.sendAtLong;

        String alias;

        // 1、备注名搜索
        LightText searchResult = matchText(keyword, contactsInfo.remarkName);
        if (searchResult != null) {
            mainInfo = searchResult;
            minorInfo = null;
            return true;
        }

        // 2、备注名拼音搜索
        searchResult = matchTextSpell(keyword, contactsInfo.remarkName);
        if (searchResult != null) {
            mainInfo = searchResult;
            minorInfo = null;
            return true;
        }

        // 3、昵称搜索
        searchResult = matchText(keyword, contactsInfo.nickname);
        if (searchResult != null) {
            //有备注名时第一行显示备注名，第二行显示匹配到的昵称

            if (!TextUtils.isEmpty(contactsInfo.remarkName)) { //用户有备注名
                // The remark name is shown whole with an empty (0,0) highlight, and the matched
                // nickname moves to the second line.
                mainInfo = new LightText(contactsInfo.remarkName, 0, 0);
                minorInfo = searchResult;
                minorInfoMatchType = NICK_NAME;
            } else {
                mainInfo = searchResult;
                minorInfo = null;
            }

            return true;
        }

        // 4、昵称拼音搜索
        searchResult = matchTextSpell(keyword, contactsInfo.nickname);
        if (searchResult != null) {
            if (!TextUtils.isEmpty(contactsInfo.remarkName)) {
                mainInfo = new LightText(contactsInfo.remarkName, 0, 0);
                minorInfo = searchResult;
                minorInfoMatchType = NICK_NAME_PY;
            } else {
                mainInfo = searchResult;
                minorInfo = null;
            }
            return true;
        }
        // 5、BC号搜索
        searchResult = matchText(keyword, contactsInfo.bcid);
        if (searchResult != null) {
            // Shows the remark name, or the nickname when there is none, without a highlight; the
            // matched BC id goes on the second line.
            alias = contactsInfo.remarkName;
            if (TextUtils.isEmpty(alias)) {
                alias = contactsInfo.nickname;
            }
            mainInfo = new LightText(alias, 0, 0);
            minorInfo = searchResult;
            minorInfoMatchType = BCID;
            return true;
        }

        // 6、电话号码搜索
        searchResult = matchText(keyword, contactsInfo.phone);
        if (searchResult != null) {
            alias = contactsInfo.remarkName;
            if (TextUtils.isEmpty(alias)) {
                alias = contactsInfo.nickname;
            }
            mainInfo = new LightText(alias, 0, 0);
            minorInfo = searchResult;
            minorInfoMatchType = PHONE_NUMBER;
            return true;
        }
        // 7、群id搜索
        searchResult = matchText(keyword, contactsInfo.groupId);
        if (searchResult != null) {
            mainInfo = searchResult;
            minorInfo = null;
            return true;
        }
        return false;
    }

    public void setComprehensiveSearchType(int comprehensiveSearchType) {
        this.comprehensiveSearchType = comprehensiveSearchType;
    }

    /**
     * Input record for matchResult. Any string field may be null or empty, and such fields simply
     * never match, because both match helpers return null on empty input.
     */
    public static class ContactsInfo {
        public String bcid;
        public String phone;
        public String remarkName;
        public String nickname;
        public String groupId;
        public String avatarUrl;
        public long sendAtLong;//发送时间
        public String targetUserId;
    }
}
